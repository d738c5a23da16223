// Stand-in for the Bukkit API's org.bukkit.event.EventException (no registry serves Bukkit).
package org.bukkit.event;

/** Wraps what a handler threw. */
public class EventException extends Exception {

    public EventException(Throwable cause) {
        super(cause);
    }
}
