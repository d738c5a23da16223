// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.World (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;

/** The server side of a world; its Bukkit view (the CraftWorld) holds the blocks. */
public class World implements IBlockAccess {

    protected final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }
}
