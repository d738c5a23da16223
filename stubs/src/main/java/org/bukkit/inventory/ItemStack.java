// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack (no registry serves Bukkit).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** A stack of items: type, amount, durability (damage), enchantments and an item meta made by the server's {@link ItemFactory}. */
public class ItemStack implements Cloneable, ConfigurationSerializable {

    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    /**
     * Enchantments sit in their own map here and are serialized under an "enchantments" key;
     * Bukkit's ItemStack keeps them in the item meta.
     */
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    protected ItemStack() {
        this(Material.AIR);
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    @Deprecated
    public ItemStack(Material type, int amount, short damage) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.durability = stack.durability;
        this.meta = stack.meta == null ? null : stack.meta.clone();
        this.enchantments = new LinkedHashMap<>(stack.enchantments);
    }

    public Material getType() { return type; }
    /**
     * Only swaps the type; Bukkit's ItemStack also converts any meta to suit the new type through
     * the item factory.
     */
    public void setType(Material type) { this.type = Objects.requireNonNull(type, "Material cannot be null"); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    @Deprecated
    public short getDurability() { return durability; }

    @Deprecated
    public void setDurability(short durability) { this.durability = durability; }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    @Deprecated
    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    /** A copy of the item's meta; a new empty one from {@link Bukkit#getItemFactory()} when it has none. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // With no server running this gives null; Bukkit's ItemStack always asks the item factory.
        return Bukkit.getServer() == null ? null : Bukkit.getItemFactory().getItemMeta(type);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Stores a copy of the meta (null removes it). */
    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always stores a copy and returns true; Bukkit's ItemStack first asks the item factory
        // whether the meta fits the type and returns false when it does not.
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Adds an enchantment within its level range; IllegalArgumentException otherwise. */
    public void addEnchantment(Enchantment ench, int level) {
        // Only the level range is checked; Bukkit's ItemStack also throws IllegalArgumentException
        // when the enchantment cannot be applied to this item.
        if (level < ench.getStartLevel() || level > ench.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level
                    + ", bounds are " + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
        }
        addUnsafeEnchantment(ench, level);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(Objects.requireNonNull(ench, "Enchantment cannot be null"), level);
    }

    /** Same item apart from the amount. */
    public boolean isSimilar(ItemStack o) {
        return o != null && (o == this || (type == o.type && durability == o.durability
                && enchantments.equals(o.enchantments) && Objects.equals(meta, o.meta)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, enchantments, meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.enchantments = new LinkedHashMap<>(enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type.name() + " x " + amount + (durability != 0 ? ", damage " + durability : "")
                + (enchantments.isEmpty() ? "" : ", " + enchantments) + (meta == null ? "" : ", " + meta) + "}";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        if (amount != 1) {
            result.put("amount", amount);
        }
        if (durability != 0) {
            result.put("damage", durability);
        }
        if (!enchantments.isEmpty()) {
            Map<String, Object> ench = new LinkedHashMap<>();
            enchantments.forEach((e, level) -> ench.put(e.getName(), level));
            result.put("enchantments", ench);
        }
        if (meta != null) {
            result.put("meta", ConfigurationSerialization.serializeObject(meta));
        }
        return result;
    }

    /** Reverse of {@link #serialize()}; the meta map may be already deserialized or still tagged. */
    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack result = new ItemStack(Material.valueOf((String) args.get("type")));
        if (args.containsKey("amount")) {
            result.setAmount(((Number) args.get("amount")).intValue());
        }
        if (args.containsKey("damage")) {
            result.setDurability(((Number) args.get("damage")).shortValue());
        }
        Object ench = args.get("enchantments");
        if (ench instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) ench).entrySet()) {
                Enchantment enchantment = Enchantment.getByName(e.getKey().toString());
                if (enchantment != null) {
                    result.addUnsafeEnchantment(enchantment, ((Number) e.getValue()).intValue());
                }
            }
        }
        Object meta = args.get("meta");
        if (meta instanceof Map) {
            meta = ConfigurationSerialization.deserializeObject((Map<String, ?>) meta);
        }
        if (meta instanceof ItemMeta) {
            result.meta = (ItemMeta) meta;
        }
        return result;
    }
}
