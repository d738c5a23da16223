// Stand-in for the Bukkit API's org.bukkit.event.server.ServerEvent (no registry serves Bukkit).
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {

    public ServerEvent() {
    }

    public ServerEvent(boolean isAsync) {
        super(isAsync);
    }
}
