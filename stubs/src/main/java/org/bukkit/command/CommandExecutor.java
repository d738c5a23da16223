// Stand-in for the Bukkit API's org.bukkit.command.CommandExecutor (no registry serves Bukkit).
package org.bukkit.command;

public interface CommandExecutor {

    /** @return false to show the command's usage to the sender */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
