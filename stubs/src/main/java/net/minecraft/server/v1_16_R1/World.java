// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.World (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;

/** The server side of a world; its Bukkit view (the CraftWorld) holds the blocks. */
public class World implements IBlockAccess {

    protected final CraftWorld world;
    public final WorldData worldData = new WorldData(false);

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public EnumDifficulty getDifficulty() {
        return worldData.getDifficulty();
    }

    @Override
    public IBlockData getType(BlockPosition position) {
        return new IBlockData(world.getBlockAt(position.getX(), position.getY(), position.getZ()).getType());
    }

    public DimensionManager getDimensionManager() {
        switch (world.getEnvironment()) {
            case NETHER: return DimensionManager.THE_NETHER;
            case THE_END: return DimensionManager.THE_END;
            default: return DimensionManager.OVERWORLD;
        }
    }

    /** The id of the world's dimension type. */
    public ResourceKey<DimensionManager> getTypeKey() {
        return ResourceKey.a(getDimensionManager().getKey());
    }

    /** The id of the world itself. */
    public ResourceKey<World> getDimensionKey() {
        return ResourceKey.a(new MinecraftKey(world.getName().toLowerCase()));
    }

    public boolean isDebugWorld() {
        return false;
    }
}
