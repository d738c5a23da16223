// Stand-in for the Bukkit API's org.bukkit.block.BlockState (no registry serves Bukkit).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

/** A detached copy of a block's state; {@link #update()} writes it back. */
public interface BlockState {

    World getWorld();

    Material getType();

    void setType(Material type);

    @Deprecated
    void setRawData(byte data);

    void setData(MaterialData data);

    boolean update();

    boolean update(boolean force);
}
