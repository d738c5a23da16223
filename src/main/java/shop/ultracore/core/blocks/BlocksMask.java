/*
 * Groups block positions under one material. A mask pairs a material with a mutable set of
 * locations, and the static factories split a batch of blocks into one mask per distinct block
 * type. The add and remove methods change that set in place and return the same set, so any holder
 * of it sees each change.
 */
package shop.ultracore.core.blocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

import shop.ultracore.core.exceptions.PossibleNullException;

public class BlocksMask {

    private final Material material;
    private final Set<Location> blocks;

    public BlocksMask(Material material) {
        this(material, null);
    }

    public BlocksMask(Material material, Set<Location> blocks) {
        this.material = material;
        // A passed set is stored as is, not copied, so edits through this mask show in the
        // caller's set and back; null gets a fresh empty set.
        this.blocks = blocks == null ? new HashSet<>() : blocks;
    }

    public Material getMaterial() {
        return material;
    }

    public Set<Location> getBlocks() {
        return this.blocks;
    }

    public Block[] getBlocksAsBlocks() {
        // Each location is resolved to its block at call time, in the set's iteration order.
        Block[] blocks = new Block[this.blocks.size()];
        int i = 0;
        for (Location location : this.blocks) blocks[i++] = location.getBlock();

        return blocks;
    }

    public Set<Location> addBlock(Block block) {
        return addBlock(block.getLocation());
    }

    public Set<Location> addBlock(Location block) {
        this.blocks.add(block);
        return this.blocks;
    }

    public Set<Location> removeBlock(Block block) {
        return removeBlock(block.getLocation());
    }

    public Set<Location> removeBlock(Location block) {
        this.blocks.remove(block);
        return this.blocks;
    }

    public static List<BlocksMask> blocksToBlocksMask(List<Block> blocksIn) {
        PossibleNullException.throwIfNull("Blocks In", blocksIn);
        return blocksToBlocksMask(blocksIn.toArray(new Block[0]));
    }

    public static List<BlocksMask> blocksToBlocksMask(Block... blocksIn) {
        PossibleNullException.throwIfNull("Blocks In", blocksIn);
        // An empty input gives an empty list rather than any mask.
        if (blocksIn.length == 0) return new ArrayList<>();

        Map<Material, BlocksMask> blocksMasks = new HashMap<>();
        for (Block block : blocksIn) {

            // The type is read once per block when called; the mask does not follow later changes.
            // For stone, dirt, stone this yields two masks, the stone one holding two locations.
            Material material = block.getType();

            BlocksMask blocksMask = blocksMasks.get(material);
            if (blocksMask == null) {
                blocksMask = new BlocksMask(material);
                blocksMasks.put(material, blocksMask);
            }
            blocksMask.addBlock(block.getLocation());
        }

        // The list order comes from the hash map, not from input order.
        return new ArrayList<>(blocksMasks.values());
    }
}
