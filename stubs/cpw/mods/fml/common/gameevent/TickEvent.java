// Stand-in for FML's cpw.mods.fml.common.gameevent.TickEvent: start/end tick events carried on the FML bus.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Tick events pair a fixed or player-derived side with a START or END phase.
 */
public class TickEvent extends Event {
    public enum Phase {
        START,
        END
    }

    public final Side side;
    public final Phase phase;

    protected TickEvent(Side side, Phase phase) {
        this.side = side;
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(Side.SERVER, phase);
        }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(Side.CLIENT, phase);
        }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) {
            super(Side.CLIENT, phase);
            this.renderTickTime = renderTickTime;
        }
    }

    /** The side is CLIENT when the player's world is remote, SERVER otherwise. */
    public static class PlayerTickEvent extends TickEvent {
        public final EntityPlayer player;

        public PlayerTickEvent(Phase phase, EntityPlayer player) {
            // Null player gives SERVER; FML gives CLIENT for any non-EntityPlayerMP.
            super(player != null && player.field_70170_p != null && player.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER, phase);
            this.player = player;
        }
    }
}
