// Stand-in for the Bukkit API's org.bukkit.command.ConsoleCommandSender (no registry serves Bukkit).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
