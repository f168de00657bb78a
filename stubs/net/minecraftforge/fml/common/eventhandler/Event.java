/*
 * Stand-in for the host: Forge 1.12.2's event, with its cancelled flag.
 */
package net.minecraftforge.fml.common.eventhandler;

/**
 * Something posted on an event bus.
 */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Unlike Forge, any event may be cancelled.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
