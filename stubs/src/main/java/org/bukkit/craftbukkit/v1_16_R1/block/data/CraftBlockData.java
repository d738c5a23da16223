// Stand-in for CraftBukkit 1.16.1's org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData (no registry serves it).
package org.bukkit.craftbukkit.v1_16_R1.block.data;

import net.minecraft.server.v1_16_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

/** Bukkit block data over a server block state. */
public class CraftBlockData implements BlockData {

    private IBlockData state;

    public CraftBlockData(Material material) {
        this.state = new IBlockData(material);
    }

    /** The data a block of the material starts with: stairs, doors, furnaces, chests and levers face a side, stairs, doors and tall plants have two halves. */
    public static CraftBlockData newData(Material material) {
        String name = material.name();
        boolean halves = name.endsWith("_STAIRS") || name.endsWith("_DOOR") || name.matches("ROSE_BUSH|LILAC|SUNFLOWER|PEONY|TALL_GRASS|LARGE_FERN");
        boolean facing = name.endsWith("_STAIRS") || name.endsWith("_DOOR") || name.matches("FURNACE|CHEST|TRAPPED_CHEST|ENDER_CHEST|LEVER");
        return halves && facing ? new Stairs(material) : facing ? new Facing(material) : halves ? new Halves(material) : new CraftBlockData(material);
    }

    /** Block data facing a side (north at first). */
    public static class Facing extends CraftBlockData implements Directional {
        private BlockFace facing = BlockFace.NORTH;
        protected Bisected.Half half = Bisected.Half.BOTTOM;

        Facing(Material material) {
            super(material);
        }

        @Override
        public BlockFace getFacing() {
            return facing;
        }

        @Override
        public void setFacing(BlockFace facing) {
            this.facing = facing;
        }

        @Override
        public String toString() {
            return super.toString() + "[facing=" + facing + "]";
        }
    }

    /** Block data with a facing and a half. */
    public static class Stairs extends Facing implements Bisected {
        Stairs(Material material) {
            super(material);
        }

        @Override
        public Half getHalf() {
            return half;
        }

        @Override
        public void setHalf(Half half) {
            this.half = half;
        }

        @Override
        public String toString() {
            return super.toString() + "[half=" + half + "]";
        }
    }

    /** Block data of one half of a two-high block (the lower one at first). */
    public static class Halves extends CraftBlockData implements Bisected {
        private Half half = Half.BOTTOM;

        Halves(Material material) {
            super(material);
        }

        @Override
        public Half getHalf() {
            return half;
        }

        @Override
        public void setHalf(Half half) {
            this.half = half;
        }

        @Override
        public String toString() {
            return super.toString() + "[half=" + half + "]";
        }
    }

    public IBlockData getState() {
        return state;
    }

    @Override
    public Material getMaterial() {
        return state.getMaterial();
    }

    @Override
    public CraftBlockData clone() {
        try {
            return (CraftBlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CraftBlockData && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlockData{" + state + "}";
    }
}
