// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock (no registry serves CraftBukkit):
// a place in the world; reads and writes go to the world's block map.
package org.bukkit.craftbukkit.v1_16_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;

public class CraftBlock implements Block {

    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    public CraftWorld getCraftWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.getBlockData(x, y, z).getMaterial();
    }

    @Override
    public void setType(Material type) {
        setType(type, true);
    }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        // applyPhysics is ignored here, while CraftBukkit updates the neighbouring blocks when it
        // is true.
        world.setBlockData(x, y, z, CraftBlockData.newData(type));
    }

    @Override
    public BlockData getBlockData() {
        return world.getBlockData(x, y, z).clone();
    }

    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) {
        // applyPhysics is ignored here as well.
        world.setBlockData(x, y, z, ((CraftBlockData) data).clone());
    }

    /** A snapshot of the block: a sign, a chest or a plain state. */
    @Override
    public BlockState getState() {
        Material type = getType();
        // Only signs and chests get their own state here, while CraftBukkit returns a specific
        // state for each kind of tile block, such as furnaces.
        if (CraftSign.isSign(type)) return new CraftSign(this);
        if (type == Material.CHEST || type == Material.TRAPPED_CHEST) return new CraftChest(this);
        return new CraftBlockState(this);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face, 1);
    }

    @Override
    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values())
            if (x + face.getModX() == block.getX() && y + face.getModY() == block.getY() && z + face.getModZ() == block.getZ()) return face;
        return null;
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.LAVA || type.name().startsWith("STATIONARY_");
    }

    @Override
    public Biome getBiome() {
        // Fixed here, while CraftBukkit returns the biome stored at the block.
        return Biome.PLAINS;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CraftBlock)) return false;
        CraftBlock block = (CraftBlock) other;
        return block.world == world && block.x == x && block.y == y && block.z == z;
    }

    @Override
    public int hashCode() {
        return ((y * 31 + x) * 31 + z) * 31 + world.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlock{" + world.getName() + " " + x + " " + y + " " + z + " " + getType() + "}";
    }
}
