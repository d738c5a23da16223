// Stand-in for the Bukkit API's org.bukkit.block.data.Directional (no registry serves Bukkit).
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Directional extends BlockData {

    BlockFace getFacing();

    void setFacing(BlockFace facing);
}
