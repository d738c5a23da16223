// Stand-in for the Bukkit API's org.bukkit.event.Event (no registry serves Bukkit).
package org.bukkit.event;

public abstract class Event {

    private final boolean async;
    private String name;

    public Event() {
        this(false);
    }

    /** @param isAsync true when the event is fired off the main server thread */
    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    public final boolean isAsynchronous() {
        return async;
    }

    /** The handler list of the event's class (each concrete event also declares a static getHandlerList()). */
    public abstract HandlerList getHandlers();
}
