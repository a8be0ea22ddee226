// Stand-in for FML's cpw.mods.fml.common.FMLCommonHandler: the FML event bus, the physical and effective sides and the running server.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    /**
     * Defaults to CLIENT on every thread, and child threads inherit it; FML derives the effective
     * side from the calling thread.
     */
    private final InheritableThreadLocal<Side> effectiveSide = new InheritableThreadLocal<Side>() {
        @Override
        protected Side initialValue() {
            return Side.CLIENT;
        }
    };

    protected FMLCommonHandler() {
    }

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    /** The physical side: this host is a client with its integrated server. */
    public Side getSide() {
        return Side.CLIENT;
    }

    public Side getEffectiveSide() {
        return effectiveSide.get();
    }

    /** Host-internal: sets the calling thread's effective side (null resets to CLIENT); returns the previous value. */
    public Side setEffectiveSide(Side side) {
        Side previous = effectiveSide.get();
        if (side == null) {
            effectiveSide.remove();
        } else {
            effectiveSide.set(side);
        }
        return previous;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return MinecraftServer.func_71276_C();
    }
}
