// Stand-in for the Bukkit API's org.bukkit.command.CommandSender (no registry serves Bukkit).
package org.bukkit.command;


public interface CommandSender {

    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);

    void recalculatePermissions();
}
