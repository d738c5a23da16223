// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin (no registry serves Bukkit).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Server getServer();

    boolean isEnabled();

    Logger getLogger();

    /** config.yml of the data folder, with the jar's config.yml as defaults. */
    FileConfiguration getConfig();

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    /** Copies a resource of the plugin's jar into the data folder. */
    void saveResource(String resourcePath, boolean replace);

    /** A resource of the plugin's jar, or null. */
    InputStream getResource(String filename);

    void onLoad();

    void onEnable();

    void onDisable();
}
