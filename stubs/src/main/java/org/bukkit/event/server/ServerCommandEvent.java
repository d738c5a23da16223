// Stand-in for the Bukkit API's org.bukkit.event.server.ServerCommandEvent (no registry serves Bukkit).
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/** A command line typed at the console (without a leading '/'), before it is run. */
public class ServerCommandEvent extends ServerEvent implements Cancellable {

    private final String command;
    private final CommandSender sender;

    public ServerCommandEvent(CommandSender sender, String command) {
        this.command = command;
        this.sender = sender;
    }

    public String getCommand() { return command; }
    public CommandSender getSender() { return sender; }

    private boolean cancel;

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
