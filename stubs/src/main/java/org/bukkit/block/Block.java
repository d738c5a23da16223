// Stand-in for the Bukkit API's org.bukkit.block.Block (no registry serves Bukkit).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    void setType(Material type);

    void setType(Material type, boolean applyPhysics);

    BlockData getBlockData();

    void setBlockData(BlockData data, boolean applyPhysics);

    BlockState getState();

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    Block getRelative(int modX, int modY, int modZ);

    /** The face of this block that {@code block} touches, or null when they are not neighbours. */
    BlockFace getFace(Block block);

    boolean isLiquid();

    Biome getBiome();
}
