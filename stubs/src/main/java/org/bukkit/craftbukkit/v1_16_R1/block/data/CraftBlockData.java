// Stand-in for CraftBukkit 1.16.1's org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData (no registry serves it).
package org.bukkit.craftbukkit.v1_16_R1.block.data;

import net.minecraft.server.v1_16_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** Bukkit block data over a server block state. */
public class CraftBlockData implements BlockData {

    private IBlockData state;

    public CraftBlockData(Material material) {
        this.state = new IBlockData(material);
    }

    public IBlockData getState() {
        return state;
    }

    @Override
    public Material getMaterial() {
        return state.getMaterial();
    }

    @Override
    public CraftBlockData clone() {
        try {
            return (CraftBlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CraftBlockData && ((CraftBlockData) other).state.equals(state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlockData{" + state + "}";
    }
}
