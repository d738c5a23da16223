// Stand-in for the Bukkit API's org.bukkit.Color (no registry serves Bukkit).
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/** An RGB colour (fireworks, leather armour). */
public final class Color implements ConfigurationSerializable {

    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color SILVER = fromRGB(0xC0C0C0);
    public static final Color GRAY = fromRGB(0x808080);
    public static final Color BLACK = fromRGB(0x000000);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color MAROON = fromRGB(0x800000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color OLIVE = fromRGB(0x808000);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color AQUA = fromRGB(0x00FFFF);
    public static final Color TEAL = fromRGB(0x008080);
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color NAVY = fromRGB(0x000080);
    public static final Color FUCHSIA = fromRGB(0xFF00FF);
    public static final Color PURPLE = fromRGB(0x800080);
    public static final Color ORANGE = fromRGB(0xFFA500);

    /**
     * Unlike Bukkit's Color, this stub gives no getRed, getGreen or getBlue accessors for these
     * components.
     */
    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        if ((red | green | blue) >>> 8 != 0) {
            throw new IllegalArgumentException("Colour components must be 0-255: " + red + "," + green + "," + blue);
        }
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    /** From 0xRRGGBB; IllegalArgumentException when bits above 24 are set. */
    public static Color fromRGB(int rgb) {
        if (rgb >>> 24 != 0) {
            throw new IllegalArgumentException("Extraneous data in: " + Integer.toHexString(rgb));
        }
        return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }

    public int asRGB() {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public Map<String, Object> serialize() {
        // This stub returns a mutable map, whereas Bukkit returns an immutable one.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("RED", red);
        map.put("BLUE", blue);
        map.put("GREEN", green);
        return map;
    }

    public static Color deserialize(Map<String, Object> map) {
        // A missing or non-numeric entry gives NullPointerException or ClassCastException here,
        // whereas Bukkit throws IllegalArgumentException.
        return fromRGB(((Number) map.get("RED")).intValue(), ((Number) map.get("GREEN")).intValue(), ((Number) map.get("BLUE")).intValue());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB() ^ Color.class.hashCode();
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + String.format("%06X", asRGB()) + "]";
    }
}
