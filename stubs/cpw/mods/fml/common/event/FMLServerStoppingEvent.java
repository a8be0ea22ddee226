// Stand-in for FML's cpw.mods.fml.common.event.FMLServerStoppingEvent: fired while a server stops.
package cpw.mods.fml.common.event;

public class FMLServerStoppingEvent extends FMLStateEvent {
    public FMLServerStoppingEvent() {
        super();
    }
}
