// Stand-in for the Bukkit API's org.bukkit.material.MaterialData (no registry serves Bukkit).
package org.bukkit.material;

import org.bukkit.Material;

/** Legacy material + data byte pair. */
public class MaterialData implements Cloneable {

    private final Material type;
    /**
     * Bukkit also has setData to change this byte, but the stub has no setter, so it stays as
     * constructed.
     */
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() { return type; }
    public byte getData() { return data; }

    @Override
    public MaterialData clone() {
        return new MaterialData(type, data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, data);
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
