// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryView (no registry serves
// CraftBukkit): what a human has open, the top inventory over its own; raw slots count the top one first.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {

    private final HumanEntity player;
    private final CraftInventory top;
    private final CraftInventoryPlayer bottom;

    public CraftInventoryView(HumanEntity player, CraftInventory top, CraftInventoryPlayer bottom) {
        this.player = player;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public String getTitle() {
        return top.getTitle();
    }

    /**
     * The player clicks a raw slot (top inventory first, then the player's slots 0-35, hotbar first): InventoryClickEvent, and
     * unless it is cancelled a left/right click swaps the slot's item with the cursor, a shift click moves the item to
     * the other inventory.
     */
    public void click(int rawSlot, boolean right, boolean shift) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + 36) throw new IllegalArgumentException("No slot " + rawSlot + " in this view");
        ClickType click = shift ? ClickType.SHIFT_LEFT : right ? ClickType.RIGHT : ClickType.LEFT;
        // Raw slot top.getSize() is hotbar slot 0 here; CraftBukkit puts the hotbar in the view's
        // last nine raw slots.
        ItemStack current = rawSlot < top.getSize() ? top.getItem(rawSlot) : bottom.getItem(rawSlot - top.getSize());
        InventoryAction action = shift ? (current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY)
                : current == null ? (player.getItemOnCursor() == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : player.getItemOnCursor() == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
        // Non-chest top slots are all CRAFTING here; CraftBukkit also uses RESULT and FUEL.
        InventoryType.SlotType slotType = rawSlot >= top.getSize() && rawSlot < top.getSize() + 9 ? InventoryType.SlotType.QUICKBAR
                : rawSlot < top.getSize() && top.getType() != InventoryType.CHEST ? InventoryType.SlotType.CRAFTING : InventoryType.SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(this, slotType, rawSlot, click, action);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        boolean inTop = rawSlot < top.getSize();
        CraftInventory inventory = inTop ? top : bottom;
        int slot = inTop ? rawSlot : rawSlot - top.getSize();
        ItemStack item = inventory.getItem(slot);
        if (shift) {
            if (item == null) return;
            inventory.setItem(slot, null);
            for (ItemStack left : (inTop ? bottom : top).addItem(item).values()) inventory.setItem(slot, left);
        } else {
            inventory.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(item);
        }
    }
}
