/*
 * Lists container window types, each with a legacy name and, for the chest rows and the hopper, a
 * slot count. The current server version, read from the core plugin's NMS, decides which name
 * getName returns. Before 1.13 it is the legacy name, before 1.17 the constant name, and from 1.17
 * on a value read by reflection.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;

import org.bukkit.Bukkit;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;

public enum ContainerType {

    GENERIC_3X3("dispenser"),
    GENERIC_9X1("chest", 9),
    GENERIC_9X2("chest", 18),
    GENERIC_9X3("chest", 27),
    GENERIC_9X4("chest", 36),
    GENERIC_9X5("chest", 45),
    GENERIC_9X6("chest", 54),
    ANVIL("anvil"),
    BEACON("beacon"),
    FURNACE("furnace"),
    CRAFTING("crafting_table"),
    ENCHANTMENT("enchanting_table"),
    HOPPER("hopper", 5),
    /**
     * Constants without arguments use their lowercased name as legacy name, for example
     * brewing_stand, and a size of 0.
     */
    STONECUTTER,
    LECTERN,
    BREWING_STAND,
    SHULKER_BOX;

    private String legacyName;
    /**
     * Stays 0 for every constant built without a size.
     */
    private int inventorySize;

    ContainerType() {
        this.legacyName = name().toLowerCase();
    }

    ContainerType(String legacyName) {
        this.legacyName = legacyName;
    }

    ContainerType(String legacyName, int inventorySize) {
        this.legacyName = legacyName;
        this.inventorySize = inventorySize;
    }

    ContainerType(int inventorySize) {
        this.inventorySize = inventorySize;

    }

    public String getLegacyName() {
        // Adds the minecraft: prefix only below 1.14, so CRAFTING gives minecraft:crafting_table
        // on 1.13 and crafting_table on 1.14.
        return (Main.getCore().getNMS().getRealVersion().isLower("1.14") ? "minecraft:" : "") + this.legacyName;
    }

    public int getInventorySize() {
        return this.inventorySize;
    }

    public static ContainerType getFromSize(int inventorySize) {
        // Returns the first constant in declaration order whose size matches. For example, 27
        // gives GENERIC_9X3, and 0 gives GENERIC_3X3 because it is the first constant without a
        // size.
        for (ContainerType containerType : values()) {
            if (containerType.getInventorySize() == inventorySize) return containerType;
        }
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(Formatter.formatTextDefault("No size found. Slots provided: %", inventorySize)));
        return null;
    }

    public String getName() {
        Version version = Main.getCore().getNMS().getRealVersion();
        if (version.isLegacy()) {
            return this.legacyName;
        } else {
            if (version.isLower("1.17")) {
                return this.name();
            } else {
                try {
                    // Reads a static field named Containers$ plus the constant name. An access
                    // failure is printed and then ends in the DummyException below.
                    return (String) NMSClasses.NMSCLASSES.getDeclaredField("Containers$" + this.name()).get(null);
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                }
            }
        }
        throw new DummyException();
    }
}
