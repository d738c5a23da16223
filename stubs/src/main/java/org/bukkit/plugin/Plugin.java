// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin (no registry serves Bukkit).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {

    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    Logger getLogger();
}
