// Stand-in for the Bukkit API's org.bukkit.command.CommandSender (no registry serves Bukkit).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    Server getServer();

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);

    void recalculatePermissions();
}
