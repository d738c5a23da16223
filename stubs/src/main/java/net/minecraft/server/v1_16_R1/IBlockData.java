// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.IBlockData (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.Material;

/** A block state; here its material. */
public class IBlockData {

    private final Material material;

    public IBlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    @Override
    public boolean equals(Object other) {
        // Material alone decides; server states differ by properties too.
        return other instanceof IBlockData && ((IBlockData) other).material == material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        return material.name();
    }
}
