/*
 * Text helpers for booleans, letter case and the server's chat color codes, plus a round trip
 * between a Location and a semicolon-separated string.
 */
package it.ralrator.utilities;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;

import it.ralrator.utilities.formatter.Formatter;

public class Strings {

	public static boolean isBoolean(String string) {
		// The match ignores case, so "TRUE" passes, and null gives false.
		return "true".equalsIgnoreCase(string) || "false".equalsIgnoreCase(string);
	}

	public static boolean getBooleanValue(String string) {
		return Boolean.parseBoolean(string);
	}

	public static String capitalizeFirstLetter(String string) {
		if (string == null || string.isEmpty()) return string;
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}

	public static String camelToSnakeCase(String string) {
		// An underscore is put between a lowercase letter or digit and an uppercase letter, then
		// everything is lowercased: "playerName" becomes "player_name".
		return string.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	public static String getSplitter() {
		return File.separator;
	}

	public static String spigotColor(String text) {
		if (text == null) return null;
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static String spigotColorFormatter(String text, Object... args) {
		// String.format runs only when arguments are given, so a text with a bare % and no
		// arguments is never parsed as a format.
		if (text != null && args.length > 0) text = String.format(text, args);
		return spigotColor(text);
	}

	public static String spigotColorFormatterNew(String text, Object... args) {
		return spigotColor(Formatter.formatTextDefault(text, args));
	}

	public static String spigotRemoveColors(String text) {
		// The & codes are translated first, so stripColor removes both &-style codes and codes
		// that were already translated.
		return ChatColor.stripColor(spigotColor(text));
	}

	public static String spigotSerializeLocation(Location location) {
		// The result looks like world;10.5;64.0;-3.0;90.0;0.0, which is the form
		// spigotDeserializeLocation splits apart again.
		return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ() + ";" + location.getYaw() + ";" + location.getPitch();
	}

	public static Location spigotDeserializeLocation(String string) {
		String[] parts = string.split(";");
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
	}

}
