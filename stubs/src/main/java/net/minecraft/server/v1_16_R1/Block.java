// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.Block (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.Material;

/** A kind of block; block states are numbered by their material's position in Material. */
public class Block {

    public static IBlockData getByCombinedId(int id) {
        Material[] materials = Material.values();
        // The server's class looks the id up in its block-state registry instead.
        return new IBlockData(id >= 0 && id < materials.length ? materials[id] : Material.AIR);
    }
}
