// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.Container (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.inventory.InventoryView;

/** An inventory window on the server: its id, its kind and its slots. */
public abstract class Container {

    public NonNullList<ItemStack> items = NonNullList.a();
    public final int windowId;
    private final Containers containerType;

    protected Container(Containers containerType, int windowId) {
        this.containerType = containerType;
        this.windowId = windowId;
    }

    public Containers getType() {
        if (containerType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return containerType;
    }

    public void setItem(int slot, ItemStack item) {
        items.set(slot, item);
    }

    public abstract InventoryView getBukkitView();
}
