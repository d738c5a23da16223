// Stand-in for CraftBukkit 1.16.1's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack (no registry serves it).
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

/**
 * A Bukkit item stack that also carries the server form's NBT tag, so that the tag comes back when the stack is
 * turned into the server form again; clone() keeps (a copy of) it. A plain Bukkit copy, new ItemStack(stack), drops it.
 */
public class CraftItemStack extends ItemStack {

    private NBTTagCompound tag;

    private CraftItemStack(ItemStack base, NBTTagCompound tag) {
        super(base);
        this.tag = tag;
    }

    public static net.minecraft.server.v1_16_R1.ItemStack asNMSCopy(ItemStack original) {
        if (original == null) return net.minecraft.server.v1_16_R1.ItemStack.b.cloneItemStack();
        NBTTagCompound tag = original instanceof CraftItemStack ? ((CraftItemStack) original).tag : null;
        return new net.minecraft.server.v1_16_R1.ItemStack(original, tag == null ? null : tag.clone());
    }

    /** A Bukkit stack sharing the server stack's tag object. */
    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_16_R1.ItemStack original) {
        // Amount and type are copied, so changes here skip the server stack; CraftBukkit's mirror
        // writes through to it.
        return new CraftItemStack(original.getBukkitStack(), original.getTag());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R1.ItemStack original) {
        return new CraftItemStack(original.getBukkitStack(), original.getTag() == null ? null : original.getTag().clone());
    }

    /** Same item apart from the amount, NBT tag included (no tag and an empty one count alike). */
    @Override
    public boolean isSimilar(ItemStack other) {
        return super.isSimilar(other) && tagOf(this).equals(tagOf(other));
    }

    private static NBTTagCompound tagOf(ItemStack stack) {
        NBTTagCompound tag = stack instanceof CraftItemStack ? ((CraftItemStack) stack).tag : null;
        return tag == null ? new NBTTagCompound() : tag;
    }

    @Override
    public CraftItemStack clone() {
        return new CraftItemStack(this, tag == null ? null : tag.clone());
    }
}
