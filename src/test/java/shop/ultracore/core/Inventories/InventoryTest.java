/*
 * Checks the core's GUI inventories on the test server. A registered inventory, whether opened
 * through the manager by name or matched by its title, runs its open, click, drag and close
 * handlers, and translated titles and item names reach the player. The Shop subclass records each
 * handler call, and what the player was shown is read back from the server's printed lines for
 * that player.
 */
package shop.ultracore.core.Inventories;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.nms.ContainerType;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.testplugin.TestPlugin;

class InventoryTest {

    /** A GUI of the test plugin: notes every handler call. */
    static class Shop extends Inventory {
        /**
         * A CopyOnWriteArrayList because handlers run on the server's main thread while the test
         * thread reads the list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        Shop(String name, CheckType checkType, ItemStack... items) {
            // The & colour codes appear as § codes in the shown title, and the inventory has 27
            // slots.
            super(name, "&6Shop &lmenu", 27, items);
            setCheckType(checkType);
        }

        @Override
        public void onInventoryOpen(CorePlayer player, Inventory inventory, InventoryOpenEvent event) {
            calls.add("open " + player.getName());
        }

        @Override
        public void onInventoryClick(CorePlayer player, Inventory inventory, InventoryClickEvent event) {
            calls.add("click " + event.getRawSlot());
            event.setCancelled(true);
        }

        @Override
        public void onInventoryDrag(CorePlayer player, Inventory inventory, InventoryDragEvent event) {
            calls.add("drag");
        }

        @Override
        public void onInventoryClose(CorePlayer player, Inventory inventory, InventoryCloseEvent event) {
            calls.add("close");
        }
    }

    /**
     * Opens on the main thread, then clicks raw slot 3, fires a drag on the player's open view and
     * closes; each line waits for the tick after it, so the calls are recorded before the caller
     * checks them.
     */
    private static void openClickDragClose(String player, Runnable open) {
        TestServer.sync(open);
        TestServer.line("click " + player + " 3");
        // There is no input line for a drag, so the event is fired directly on the main thread.
        TestServer.sync(() -> Bukkit.getPluginManager().callEvent(new InventoryDragEvent(Bukkit.getPlayer(player).getOpenInventory())));
        TestServer.line("close " + player);
    }

    @Test
    void registeredInventoriesOpenWithColouredTitleAndRunTheirHandlersForBothCheckTypes() {
        TestServer.start();
        InventoryManager manager = TestPlugin.getInstance().getInventoryManager();
        // The INSTANCE shop is opened through the manager by its name "shop"; the NAME shop is
        // only reached by a matching title.
        Shop byInstance = (Shop) manager.registerInventory(new Shop("shop", Inventory.CheckType.INSTANCE, new ItemStack(Material.STONE)));
        Shop byName = (Shop) manager.registerInventory(new Shop("named_shop", Inventory.CheckType.NAME));
        CorePlayer ann = TestPlugin.getInstance().getPlayerManager().getCorePlayer(TestServer.join("Ann"));
        // Cleared here so that index 0 of Ann's output is the window opened next.
        TestServer.clearOutput();

        openClickDragClose("Ann", () -> manager.openInventory(ann, "shop"));
        assertEquals(List.of("open Ann", "click 3", "drag", "close"), byInstance.calls);
        // & codes become § codes, and (27) is the size.
        assertEquals("inventory: §6Shop §lmenu (27)", TestServer.output("Ann").get(0));

        // another Bukkit inventory with the same title is the NAME inventory's
        openClickDragClose("Ann", () -> ann.openInventory(Bukkit.createInventory(null, 9, "§6Shop §lmenu")));
        assertEquals(List.of("open Ann", "click 3", "drag", "close"), byName.calls);
        // The INSTANCE shop got no new calls, since the new Bukkit inventory is not its own
        // instance.
        assertEquals(4, byInstance.calls.size());
        // After the new title and size, the title is shown translated and slot 0 still holds the
        // stone.
        byInstance.setContainerName("&cShop");
        byInstance.setSize(18);
        assertEquals("§cShop", byInstance.getInventory().getTitle());
        assertEquals(new ItemStack(Material.STONE), byInstance.getInventory().getItem(0));
        // Unregistered so that later tests on the shared server do not match these shops.
        manager.unregisterInventory(byInstance);
        manager.unregisterInventory(byName);
    }

    @Test
    void titleAndItemNamesAreTranslatedAndTheOpenWindowIsRetitledWithItsContents() {
        TestServer.start();
        CorePlayer bea = TestPlugin.getInstance().getPlayerManager().getCorePlayer(TestServer.join("Bea"));
        Language language = bea.getActualLanguage();
        TestServer.sync(() -> {
            language.set("inventory.shop.title", "&2Negozio {n}");
            language.set("inventory.shop.gold", "&eOro");
        });
        // The expected §eOro comes from the key inventory.shop.gold, which combines the inventory
        // name with this item's item_name tag.
        ItemStack gold = new CoreItemStack(Material.GOLD_INGOT).setNBT("item_name", "gold").setDisplayName("gold").getItem();
        Shop shop = new Shop("shop", Inventory.CheckType.INSTANCE, gold);
        TestServer.clearOutput();

        TestServer.sync(() -> shop.openInventory(bea, language, shop.getInventory().getContents()));
        // The window update arrives later than the open, so the test waits two ticks before
        // reading.
        TestServer.ticks(2);
        List<String> sent = TestServer.output("Bea");
        // The title is the third line printed for Bea, and the whole list is the failure message;
        // {n} stays because no place holders were given.
        assertEquals("inventory: §2Negozio {n} (27)", sent.get(2), sent.toString());
        Player player = bea.getPlayer();
        assertEquals("§eOro", player.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName());

        // with a formatter's place holders; then only the title of the open window
        TestServer.clearOutput();
        // With n set to 2 the title reads "Negozio 2"; updateInventory then retitles the open
        // window and keeps its 27 slots.
        TestServer.sync(() -> InventoryUtils.translate(bea, language, "shop", null, false, null,
                new it.ralrator.utilities.formatter.PlaceHolder("n", 2)));
        shop.updateInventory(bea, "§9Cassa");
        TestServer.ticks(2);
        assertEquals(List.of("inventory: §2Negozio 2 (27)", "inventory: §9Cassa (27)"), TestServer.output("Bea"));

        // items shown to the player only (packetMask): the server's inventory keeps its own
        TestServer.clearOutput();
        // With the last flag true, the items go to the player only: window 1 shows DIRT in slot 0
        // and two STONE in slot 2, with the null slot 1 left out, while the server's slot 0 keeps
        // the gold ingot.
        TestServer.sync(() -> Players.updateInventory(player, "§9Cassa", Arrays.asList(new ItemStack(Material.DIRT), null,
                new ItemStack(Material.STONE, 2)), ContainerType.GENERIC_9X3, true));
        assertEquals(List.of("inventory: §9Cassa (27)", "inventory: window 1 items: 0=DIRT x1, 2=STONE x2"), TestServer.output("Bea"));
        assertEquals(Material.GOLD_INGOT, player.getOpenInventory().getTopInventory().getItem(0).getType());

        // a hopper GUI keeps its window kind
        TestServer.sync(() -> bea.openInventory(Bukkit.createInventory(null, InventoryType.HOPPER, "h")));
        TestServer.clearOutput();
        InventoryUtils.updateInventory(bea, "§9Tramoggia");
        TestServer.ticks(2);
        // A hopper window keeps its 5 slots when retitled.
        assertEquals(List.of("inventory: §9Tramoggia (5)"), TestServer.output("Bea"));
    }
}
