// Stand-in for FML's cpw.mods.fml.common.event.FMLStateEvent: base of the mod lifecycle events.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

public abstract class FMLStateEvent {
    private final Side side;

    /** The side is the calling thread's effective side at construction. */
    protected FMLStateEvent() {
        this(FMLCommonHandler.instance().getEffectiveSide());
    }

    protected FMLStateEvent(Side side) {
        this.side = side;
    }

    public Side getSide() {
        return side;
    }
}
