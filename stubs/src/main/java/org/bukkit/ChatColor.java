// Stand-in for the Bukkit API's org.bukkit.ChatColor (no registry serves Bukkit).
package org.bukkit;

import java.util.regex.Pattern;

/** Minecraft chat colour and format codes ("\u00a7" + code character). */
public enum ChatColor {
    RESET('r');

    public static final char COLOR_CHAR = '\u00a7';
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");
    private static final String ALL_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private final String text;

    ChatColor(char code) {
        this.text = new String(new char[]{COLOR_CHAR, code});
    }

    @Override
    public String toString() {
        return text;
    }

    /** The text without colour codes (null stays null). */
    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }

    /** Replaces altColorChar + a valid code character with the colour character, e.g. "&cRed". */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && ALL_CODES.indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }

}
