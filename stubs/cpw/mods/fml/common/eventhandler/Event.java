// Stand-in for FML's cpw.mods.fml.common.eventhandler.Event: base of every bus event, with a cancel flag.
package cpw.mods.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * No cancelable check, unlike FML, which throws for non-cancelable events.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }
}
