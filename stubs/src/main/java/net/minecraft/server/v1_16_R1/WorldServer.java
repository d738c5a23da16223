// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.WorldServer (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;

public class WorldServer extends World {

    public WorldServer(CraftWorld world) {
        super(world);
    }

    public boolean isFlatWorld() {
        return worldData.isFlatWorld();
    }
}
