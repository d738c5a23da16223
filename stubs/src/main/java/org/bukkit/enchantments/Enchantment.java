// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment (no registry serves Bukkit).
package org.bukkit.enchantments;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registration stays open here for any unused name; Bukkit's registerEnchantment refuses new
 * enchantments once the server stops accepting them.
 */
public abstract class Enchantment {

    private static final Map<String, Enchantment> byName = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = simple("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = simple("PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = simple("PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = simple("PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = simple("PROTECTION_PROJECTILE", 4);
    public static final Enchantment THORNS = simple("THORNS", 3);
    public static final Enchantment DAMAGE_ALL = simple("DAMAGE_ALL", 5);
    public static final Enchantment KNOCKBACK = simple("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = simple("FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = simple("LOOT_BONUS_MOBS", 3);
    public static final Enchantment DIG_SPEED = simple("DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = simple("SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = simple("DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = simple("LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = simple("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = simple("ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = simple("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = simple("ARROW_INFINITE", 1);

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed at 1 for every enchantment here; in Bukkit each enchantment supplies its own start
     * level.
     */
    public int getStartLevel() {
        return 1;
    }

    public abstract int getMaxLevel();

    public static Enchantment getByName(String name) {
        return name == null ? null : byName.get(name);
    }

    public static Collection<Enchantment> values() {
        return Collections.unmodifiableCollection(byName.values());
    }

    /** Adds an enchantment to those {@link #getByName} knows. */
    public static void registerEnchantment(Enchantment enchantment) {
        if (byName.containsKey(enchantment.getName())) {
            throw new IllegalArgumentException("Cannot set already-set enchantment " + enchantment.getName());
        }
        byName.put(enchantment.getName(), enchantment);
    }

    private static Enchantment simple(String name, int maxLevel) {
        Enchantment e = new Enchantment(name) {
            @Override
            public int getMaxLevel() {
                return maxLevel;
            }
        };
        registerEnchantment(e);
        return e;
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }
}
