// Stand-in for FML's cpw.mods.fml.common.gameevent.InputEvent: client input events carried on the FML bus.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    public InputEvent() {
    }

    public static class KeyInputEvent extends InputEvent {
        public KeyInputEvent() {
        }
    }
}
