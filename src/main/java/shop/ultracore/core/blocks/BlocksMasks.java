/*
 * Keeps a set of masks that are looked up and merged by material. Lookup by material creates and
 * stores an empty mask when none matches, so add and addBlocksMasks always have a mask to fill.
 */
package shop.ultracore.core.blocks;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

import shop.ultracore.core.exceptions.PossibleNullException;

public class BlocksMasks {

    private final Set<BlocksMask> blocksMasks;

    public BlocksMasks() {
        this.blocksMasks = Collections.synchronizedSet(new HashSet<>());
    }

    public Set<BlocksMask> getBlocksMasks() {
        return blocksMasks;
    }

    public BlocksMask getBlocksMask(Block block) {
        // Returns the first mask whose set holds this block's location, or null; if two masks
        // share a location, set order decides which is returned.
        for(BlocksMask blocksMask : this.blocksMasks) if (blocksMask.getBlocks().contains(block.getLocation())) return blocksMask;

        return null;
    }

    public BlocksMask getBlocksMask(Material material) {
        for(BlocksMask blocksMask : blocksMasks) if (blocksMask.getMaterial() == material) return blocksMask;

        BlocksMask blocksMask = new BlocksMask(material);
        blocksMasks.add(blocksMask);
        return blocksMask;
    }

    public List<BlocksMask> addBlocksMasks(List<BlocksMask> blocksMasksIn) {
        PossibleNullException.throwIfNull("BlocksMasksIn", blocksMasksIn);

        this.addBlocksMasks(blocksMasksIn.toArray(new BlocksMask[0]));
        return blocksMasksIn;
    }

    public BlocksMask[] addBlocksMasks(BlocksMask... blocksMasksIn) {
        // Copies each incoming mask's locations into the stored mask for its material; the
        // incoming masks are left unchanged and returned as given.
        for (BlocksMask blocksMaskIn : blocksMasksIn) this.getBlocksMask(blocksMaskIn.getMaterial()).getBlocks().addAll(blocksMaskIn.getBlocks());
        return blocksMasksIn;
    }

    public void add(Material material, Block block) {
        this.getBlocksMask(material).addBlock(block);
    }
}
