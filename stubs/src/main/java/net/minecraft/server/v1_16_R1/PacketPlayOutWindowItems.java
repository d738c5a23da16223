// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutWindowItems (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

/** Every slot of a window; the client shows exactly these items. */
public class PacketPlayOutWindowItems implements Packet {

    private final int windowId;
    private final List<ItemStack> items;

    public PacketPlayOutWindowItems(int windowId, NonNullList<ItemStack> items) {
        this.windowId = windowId;
        this.items = new ArrayList<>();
        for (ItemStack item : items) this.items.add(item.cloneItemStack());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("inventory: window " + windowId + " items");
        int shown = 0;
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) continue;
            text.append(shown++ == 0 ? ": " : ", ").append(slot).append('=').append(items.get(slot));
        }
        return shown == 0 ? text.append(": (empty)").toString() : text.toString();
    }
}
