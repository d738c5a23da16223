/*
 * Detects the running server version and loads version-specific helpers by reflection. The
 * constructor reads two forms of the version: the package token of the server implementation
 * class, and a parsed Version of the Bukkit version string. It then instantiates the matching
 * Mappings class. loadNMS must be called afterwards to load the Entities implementation; on 1.17
 * and above it reports the version as unsupported and loads nothing. All printUnsupportedVersion
 * overloads build a single console message through the four-argument form.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Strings;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Bukkit;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.entities.Entities;
import shop.ultracore.core.nms.mappings.Mappings;
import shop.ultracore.core.reflection.ReflectionUtils;

public class NMS {

    private final String prefix;
    private final String version;
    private final Mappings mappings;
    private final Version realVersion;
    private final Runnable versionError;
    private Entities entities;
    private boolean loadedNms;

    public NMS() throws InstantiationException, IllegalAccessException {
        Main plugin = Main.getCore();
        this.prefix = plugin.getPluginPrefix();
        // This starting value, the package name of the String class, is kept only if the server
        // package name below has fewer than four dot-separated parts.
        String version = Bukkit.getVersion().getClass().getPackage().getName();
        try {
            // Takes the fourth dot-separated part of the server class's package and drops its
            // first character, so a package org.bukkit.craftbukkit.v1_16_R3 gives 1_16_R3.
            version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3].substring(1);
        } catch (ArrayIndexOutOfBoundsException exception) {
            Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(this.prefix + "&cThe server version is not valid. (" + version + ")"));
        }
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("%s&aversion &e%s&a loaded correctly", prefix, version));
        this.version = version;
        this.realVersion = new Version(Bukkit.getServer().getBukkitVersion());
        this.versionError = () -> Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(this.prefix + "&cThe server version is not supported. (" + this.version + ")"));
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aReal version detected as &e%s&a.", realVersion.getVersionStringDisplay()));
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aRetrieving version mappings for version &e%s&a...", realVersion.getVersionStringDisplay()));
        BetterReflectionClass mappingsClass;
        try {
            // Looks for a class named after the trimmed version, for example Mappings1_16_5, and
            // falls back to MappingsDefault when no such class is found.
            mappingsClass = new BetterReflectionClass("shop.ultracore.core.nms.mappings.Mappings" + realVersion.getVersionStringTrim());
            Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aVersion mappings found."));
        } catch (ClassNotFoundException e) {
            Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&e&oVersion mappings for version &6&o%s&e&o not found. Falling back to default.", realVersion.getVersionStringDisplay()));
            mappingsClass = ReflectionUtils.getClass("shop.ultracore.core.nms.mappings.MappingsDefault");
        }
        this.mappings = (Mappings) mappingsClass.newInstance();
    }

    public boolean loadNMS() {
        // Set before the version check, so isLoadedNms reports true even when loading is refused.
        this.loadedNms = true;
        if (this.realVersion.isHigherOrEqual("1.17")) {
            this.versionError.run();
            return false;
        }
        // Below 1.17 this method returns true whether or not entities loaded, so callers check
        // getEntities for null.
        this.loadEntities();
        return true;
    }

    private boolean loadEntities() {
        if (this.realVersion.isHigherOrEqual("1.17")) {
            this.versionError.run();
            return false;
        }
        try {
            // Picks the class by the package token, for example Entities1_16_R3. Any exception
            // leaves entities null and makes this method return false.
            this.entities = (Entities) ReflectionUtils.getClass(String.format("shop.ultracore.core.nms.entities.Entities%s", this.version)).newInstance();
        } catch (Exception ignore) {
        }
        if (this.entities != null) return true;
        return false;
    }

    public boolean isLoadedNms() {
        // Returns false only before loadNMS has run on a version below 1.17; from 1.17 on it is
        // always true.
        if (!this.loadedNms && !this.realVersion.isHigherOrEqual("1.17")) {
            return false;
        }
        return true;
    }

    public String getVersion() {
        return this.version;
    }

    public Entities getEntities() {
        return this.entities;
    }

    public void printUnsupportedVersion(String method, String project) {
        this.printUnsupportedVersion(method, project, this.version);
    }

    public void printUnsupportedVersion(String method, String project, String version) {
        this.printUnsupportedVersion(null, project, method, version);
    }

    public void printUnsupportedVersion(Class<?> clasz, String project) {
        this.printUnsupportedVersion(clasz, project, null, this.version);
    }

    public void printUnsupportedVersion(Class<?> clasz, String project, String method) {
        this.printUnsupportedVersion(clasz, project, method, this.version);
    }

    public void printUnsupportedVersion(Class<?> clasz, String project, String method, String version) {
        String message = String.format("&a%s&7> &cThe version &e%s&c does not support the ", project, version);
        // With a method the message says method, naming Class#method when a class is also given.
        // With only a class it says class and the simple name. With neither it names the project.
        if (method != null || clasz != null)
            message += String.format("%s &e%s", method != null ? "method" : "class", clasz != null ? clasz.getSimpleName() + (method != null ? "#" + method : "") : method);
        else message += String.format("project &e%s", project);
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(message + "&c."));
    }

    public int getVersionAsInteger() {
        return this.realVersion.getAsNumber();
    }

    public boolean isLegacy() {
        return this.realVersion.isLegacy();
    }

    public Version getRealVersion() {
        return this.realVersion;
    }

    public Mappings getMappings() {
        return this.mappings;
    }

}
