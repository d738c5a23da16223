// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftHumanEntity (no registry serves CraftBukkit):
// a human with its own inventory, a game mode, an item on the cursor and the inventory view open in front of it.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {

    private final CraftInventoryPlayer inventory;
    private final CraftInventory craftingInventory;
    private final CraftInventoryView ownView;
    private CraftInventoryView openView;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack itemOnCursor;
    private volatile boolean usingItem;

    public CraftHumanEntity(CraftServer server, CraftWorld world, EntityType type, UUID uuid, Location location) {
        super(server, world, type, uuid, location, 20);
        this.inventory = new CraftInventoryPlayer();
        this.equipment = inventory;
        this.craftingInventory = new CraftInventory(InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(), "Crafting");
        this.ownView = new CraftInventoryView(this, craftingInventory, inventory);
        this.openView = ownView;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The top inventory of the view a human has when nothing else is open. */
    public CraftInventory getCraftingInventory() {
        return craftingInventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) throw new IllegalArgumentException("Mode cannot be null");
        this.gameMode = mode;
        effect("gamemode", mode.name());
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Opens the inventory (closing what is open first); InventoryOpenEvent may cancel it (then null). */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (inventory == null) return null;
        if (openView != ownView) closeInventory();
        CraftInventoryView view = new CraftInventoryView(this, (CraftInventory) inventory, this.inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        ((CraftInventory) inventory).getViewers().add(this);
        opened(view);
        return view;
    }

    /** The view is now in front of the human (players print it and tell their NMS side). */
    protected void opened(CraftInventoryView view) {
    }

    /** Closes the open inventory with InventoryCloseEvent; the item on the cursor goes back to the inventory. */
    @Override
    public void closeInventory() {
        CraftInventoryView view = openView;
        InventoryCloseEvent event = new InventoryCloseEvent(view);
        server.getPluginManager().callEvent(event);
        view.getTopInventory().getViewers().remove(this);
        openView = ownView;
        if (itemOnCursor != null) {
            inventory.addItem(itemOnCursor);
            itemOnCursor = null;
        }
        if (view != ownView) closed(view);
    }

    protected void closed(CraftInventoryView view) {
    }

    @Override
    public ItemStack getItemOnCursor() {
        return itemOnCursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        this.itemOnCursor = item;
    }

    /** The player's client holds (true) or lets go of (false) the use-item button. */
    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    /** Using the item in hand while a hand holds a shield. */
    @Override
    public boolean isBlocking() {
        return usingItem && (getInventory().getItemInMainHand().getType() == Material.SHIELD || getInventory().getItemInOffHand().getType() == Material.SHIELD);
    }
}
