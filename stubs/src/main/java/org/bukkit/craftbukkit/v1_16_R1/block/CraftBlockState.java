// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.block.CraftBlockState (no registry serves CraftBukkit):
// a detached copy of a block's type; update() writes it back.
package org.bukkit.craftbukkit.v1_16_R1.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {

    protected final CraftBlock block;
    private final Material originalType;
    private Material type;
    private byte rawData;

    public CraftBlockState(CraftBlock block) {
        this.block = block;
        this.type = block.getType();
        this.originalType = type;
    }

    @Override
    public World getWorld() {
        return block.getWorld();
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
    }

    @Override
    @Deprecated
    public void setRawData(byte data) {
        this.rawData = data;
    }

    @Override
    public void setData(MaterialData data) {
        this.type = data.getItemType();
        this.rawData = data.getData();
    }

    @Override
    public boolean update() {
        return update(false);
    }

    /** Writes the state back; unless forced, only while the block still has the type it had when the copy was made. */
    @Override
    public boolean update(boolean force) {
        if (!force && block.getType() != originalType) return false;
        CraftWorld world = block.getCraftWorld();
        if (block.getType() != type) world.setBlockData(block.getX(), block.getY(), block.getZ(), CraftBlockData.newData(type));
        applyTo(world.setBlockData(block.getX(), block.getY(), block.getZ(), world.getBlockData(block.getX(), block.getY(), block.getZ())));
        return true;
    }

    /** Writes the tile part of the state (sign lines...) into the world's record. */
    protected void applyTo(CraftWorld.BlockRecord record) {
    }
}
