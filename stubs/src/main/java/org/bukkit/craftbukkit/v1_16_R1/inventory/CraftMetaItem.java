// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftMetaItem (no registry serves CraftBukkit):
// the meta of any item (name, lore, flags, custom model data, unbreakable, damage); written to YAML and object
// streams as a map.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;

public class CraftMetaItem implements Damageable {

    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private int damage;

    public CraftMetaItem() {
    }

    /** Reads the keys written by serialize(). */
    protected CraftMetaItem(Map<String, Object> map) {
        if (map.get("display-name") != null) displayName = map.get("display-name").toString();
        if (map.get("lore") instanceof List) {
            lore = new ArrayList<>();
            for (Object line : (List<?>) map.get("lore")) lore.add(String.valueOf(line));
        }
        if (map.get("custom-model-data") instanceof Number) customModelData = ((Number) map.get("custom-model-data")).intValue();
        if (map.get("ItemFlags") instanceof List)
            for (Object flag : (List<?>) map.get("ItemFlags")) flags.add(ItemFlag.valueOf(flag.toString()));
        unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (map.get("Damage") instanceof Number) damage = ((Number) map.get("Damage")).intValue();
    }

    public static CraftMetaItem deserialize(Map<String, Object> map) {
        return new CraftMetaItem(map);
    }

    @Override
    public Map<String, Object> serialize() {
        // No meta-type key is written, unlike CraftBukkit, whose serialized meta names its meta
        // type under meta-type.
        Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) map.put("display-name", displayName);
        if (lore != null) map.put("lore", new ArrayList<>(lore));
        if (customModelData != null) map.put("custom-model-data", customModelData);
        if (!flags.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (ItemFlag flag : flags) names.add(flag.name());
            map.put("ItemFlags", names);
        }
        if (unbreakable) map.put("Unbreakable", true);
        if (damage != 0) map.put("Damage", damage);
        return map;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) flags.add(flag);
    }

    @Override
    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && serialize().equals(((CraftMetaItem) other).serialize());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), serialize());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + serialize();
    }
}
