/*
 * Keeps the registered Inventory wrappers and forwards Bukkit open, click, drag and close events
 * to them. It registers itself as a Bukkit listener in its constructor. Each handler ignores
 * non-player humans and resolves the CorePlayer through the plugin's player manager. It then finds
 * the first registered wrapper whose Bukkit inventory or view title matches and returns quietly
 * when none does. The copy-on-write list lets handlers iterate while wrappers are registered or
 * removed. unregisterAllInventories ends the manager's use: it closes every viewer, empties the
 * list and detaches the listener.
 */
package shop.ultracore.core.Inventories;

import it.ralrator.utilities.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.InventoryView;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.entities.player.CorePlayer;

public class InventoryManager implements Listener {

    private final List<Inventory> inventories;
    private final PluginHandler plugin;

    public InventoryManager(final PluginHandler plugin) {
        // Copy-on-write iterators work on a snapshot, so adding or removing wrappers during event
        // dispatch does not disturb a running loop.
        this.inventories = new CopyOnWriteArrayList<>();
        this.plugin = plugin;

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public Inventory registerInventory(final Inventory inventory) {
        this.inventories.add(inventory);
        return inventory;
    }

    public void unregisterInventory(final Class<? extends Inventory> inventoryClass) {
        // Matches the exact runtime class only; instances of subclasses stay registered.
        this.inventories.removeIf(inv -> inv.getClass().equals(inventoryClass));
    }

    public void unregisterInventory(final Inventory inventory) {
        this.inventories.removeIf(inv -> inv.equals(inventory));
    }
    
    public void unregisterAllInventories ()
    {
        for (Inventory inv : inventories)
        {
            // The viewer list is copied because closing an inventory removes the viewer from the
            // list being iterated.
            new ArrayList<HumanEntity>(inv.getInventory().getViewers()).forEach(HumanEntity::closeInventory);
        }

        this.inventories.clear();
        // After this the manager no longer receives events until a new listener registration.
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onInventoryOpen(final InventoryOpenEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;

        CorePlayer cp = plugin.getPlayerManager().getCorePlayer((Player) event.getPlayer());

        Inventory inv;

        // The view title is passed for wrappers using NAME matching; INSTANCE wrappers compare the
        // Bukkit inventory itself.
        if ((inv = getInventory(event.getInventory(), event.getView().getTitle())) == null) {
            return;
        }

        inv.onInventoryOpen(cp, inv, event);
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        CorePlayer cp = plugin.getPlayerManager().getCorePlayer((Player) event.getWhoClicked());

        Inventory inv;

        if ((inv = getInventory(event.getInventory(), event.getView().getTitle())) == null) {
            return;
        }

        inv.onInventoryClick(cp, inv, event);
    }

    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        CorePlayer cp = plugin.getPlayerManager().getCorePlayer((Player) event.getWhoClicked());

        Inventory inv;

        if ((inv = getInventory(event.getInventory(), event.getView().getTitle())) == null) {
            return;
        }

        inv.onInventoryDrag(cp, inv, event);
    }

    @EventHandler
    public void onInventoryClose(final InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;

        CorePlayer cp = plugin.getPlayerManager().getCorePlayer((Player) event.getPlayer());

        Inventory inv;

        if ((inv = getInventory(event.getInventory(), event.getView().getTitle())) == null) {
            return;
        }

        inv.onInventoryClose(cp, inv, event);
    }

    public List<Inventory> getInventories() {
        return inventories;
    }

    public Inventory getInventory(final int i) {
        return inventories.get(i);
    }

    public Inventory getInventory(final String name) {
        // Compares against the wrapper's internal name, not its window title, with color codes
        // removed and whitespace trimmed on both sides.
        for (Inventory inv : inventories) if (Strings.spigotRemoveColors(inv.getName()).trim().equals(Strings.spigotRemoveColors(name.trim()))) return inv;
        return null;
    }

    public Inventory getInventory(final org.bukkit.inventory.Inventory inventory, final String name) {
        if (inventory == null) return null;

        // Each wrapper is tested by its own check type, and the first match in registration order
        // wins.
        for (Inventory inv : inventories) if (
                ((inv.getCheckType() == Inventory.CheckType.INSTANCE && inv.getInventory().equals(inventory))
                        || (inv.getCheckType() == Inventory.CheckType.NAME && Strings.spigotRemoveColors(inv.getContainerName()).equals(Strings.spigotRemoveColors(name)))
                )) return inv;

        return null;

    }

    public Inventory getInventory(final InventoryView inventory) {
        if (inventory == null) return null;
        // Only the top inventory of a view is considered, together with the view's title.
        return getInventory(inventory.getTopInventory(), inventory.getTitle());
    }

    public Inventory getInventory(final org.bukkit.inventory.Inventory inventory) {
        if (inventory == null) return null;
        return getInventory(inventory, inventory.getTitle());
    }

    public Inventory getInventory(final Class<? extends Inventory> inventory) {
        // Uses == on classes, so a subclass of the requested type does not match.
        for (Inventory inv : inventories) if (inv.getClass() == inventory) return inv;
        return null;
    }

    public void openInventory(final CorePlayer p, final Inventory inv) {
        inv.openInventory(p);
    }

    public void openInventory(final CorePlayer p, final String inv) {
        // The name must match a registered wrapper's name as compared by getInventory(String).
        getInventory(inv).openInventory(p);
    }
}
