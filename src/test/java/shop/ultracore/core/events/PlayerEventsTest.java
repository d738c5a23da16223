/*
 * Registers a PlayerEvents recorder with the core's EventsManager and fires one Bukkit event per
 * hook on the server thread. For each event it checks that the named hooks ran with that same
 * event object, the player's CorePlayer and the right extra argument, and that some other hooks
 * did not run. It also checks that thunder started from the console never reaches the player, and
 * that the hooks stay silent once unregistered. calls is shared by the recorder and fire and is
 * cleared before each firing, so each check sees only the hooks of the last event.
 */
package shop.ultracore.core.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.spigotmc.event.entity.EntityDismountEvent;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.events.npc.EventAction;
import shop.ultracore.core.events.npc.NPCInteractEvent;

class PlayerEventsTest {

    /** Each hook that ran: its name, the event, the CorePlayer it got and one more argument. */
    private final Map<String, Object[]> calls = new LinkedHashMap<>();

    /**
     * Each overridden hook records itself under a short name, which is the key that fire and the
     * tests look up.
     */
    private final PlayerEvents recorder = new PlayerEvents() {
        // The arguments are stored at indexes 0, 1 and 2 as event, player and extra. A hook that
        // runs twice keeps only its last call, and the LinkedHashMap keeps the order in which
        // hooks ran.
        private void call(String hook, Event event, CorePlayer player, Object extra) { calls.put(hook, new Object[]{event, player, extra}); }
        public void onPlayerJoin(PlayerJoinEvent e, CorePlayer p) { call("join", e, p, null); }
        public void onPlayerLeave(PlayerQuitEvent e, CorePlayer p) { call("leave", e, p, null); }
        public void onPlayerDamagedByEntity(EntityDamageByEntityEvent e, CorePlayer p, Entity d) { call("damagedByEntity", e, p, d); }
        public void onPlayerDamagedByPlayer(EntityDamageByEntityEvent e, CorePlayer p, CorePlayer d) { call("damagedByPlayer", e, p, d); }
        public void onPlayerDamagedByEntityOrPlayer(EntityDamageByEntityEvent e, CorePlayer p, Entity d) { call("damagedByEntityOrPlayer", e, p, d); }
        public void onPlayerDamaged(EntityDamageEvent e, CorePlayer p) { call("damaged", e, p, null); }
        // This hook gets no CorePlayer, so index 1 holds null and the damaged entity goes in the
        // extra slot.
        public void onEntityDamagedByEntity(EntityDamageByEntityEvent e, Entity entity, Entity d) { call("entityDamagedByEntity", e, null, entity); }
        public void onPlayerDeath(PlayerDeathEvent e, CorePlayer p) { call("death", e, p, null); }
        public void onItemPickup(PlayerPickupItemEvent e, CorePlayer p, Item i) { call("pickup", e, p, i); }
        public void onItemDrop(PlayerDropItemEvent e, CorePlayer p, Item i) { call("drop", e, p, i); }
        public void onPlayerInteract(PlayerInteractEvent e, CorePlayer p, Action a) { call("interact", e, p, a); }
        public void onPlayerMove(PlayerMoveEvent e, CorePlayer p) { call("move", e, p, null); }
        public void onPlayerChat(AsyncPlayerChatEvent e, CorePlayer p) { call("chat", e, p, null); }
        public void onBlockPlace(BlockPlaceEvent e, Block b, CorePlayer p) { call("place", e, p, b); }
        public void onBlockBreak(BlockBreakEvent e, Block b, CorePlayer p) { call("break", e, p, b); }
        public void onInventoryOpen(InventoryOpenEvent e, Inventory i, CorePlayer p) { call("open", e, p, i); }
        public void onInventoryClose(InventoryCloseEvent e, Inventory i, CorePlayer p) { call("close", e, p, i); }
        // Only the block is kept as the extra; the chest and its inventory are not recorded.
        public void onChestOpen(Block b, Chest c, Inventory i, PlayerInteractEvent e, CorePlayer p) { call("chestOpen", e, p, b); }
        public void onSignChange(SignChangeEvent e, Block b, CorePlayer p) { call("sign", e, p, b); }
        public void onInventoryClick(InventoryClickEvent e, CorePlayer p) { call("click", e, p, null); }
        public void onInventoryDrag(InventoryDragEvent e, CorePlayer p) { call("drag", e, p, null); }
        public void onEntityClicked(PlayerInteractEntityEvent e, Entity entity, CorePlayer p) { call("entityClicked", e, p, entity); }
        public void onEntityClickedAt(PlayerInteractAtEntityEvent e, Entity entity, CorePlayer p) { call("entityClickedAt", e, p, entity); }
        public void onVehicleExit(VehicleExitEvent e, Vehicle v, CorePlayer p) { call("vehicleExit", e, p, v); }
        // Vehicle moves carry no player, so index 1 holds null.
        public void onVehicleMove(VehicleMoveEvent e, Vehicle v) { call("vehicleMove", e, null, v); }
        public void onPlayerDismount(EntityDismountEvent e, Entity entity, CorePlayer p) { call("dismount", e, p, entity); }
        public void onPlayerItemConsume(PlayerItemConsumeEvent e, CorePlayer p, ItemStack i) { call("consume", e, p, i); }
        // The NPC and the action go into the key, e.g. npc:Guide:LEFT_CLICK for the NPC event
        // fired below.
        public void onInteractWithNPC(NPCInteractEvent e, CorePlayer p, Object npc, EventAction a) { call("npc:" + npc + ":" + a, e, p, null); }
        public void onPlayerRespawn(PlayerRespawnEvent e, CorePlayer p) { call("respawn", e, p, null); }
        public void onPlayerFoodLevelChange(FoodLevelChangeEvent e, CorePlayer p) { call("food", e, p, null); }
    };

    /** Fires the event; each hook named ran with it, Evy's CorePlayer (where it gets one) and the extra argument if given. */
    private void fire(Event event, Object extra, String... hooks) {
        // Cleared before firing, so an entry left from an earlier event cannot pass as a hook that
        // ran now.
        calls.clear();
        // callEvent returns after the registered listeners have run, so calls is complete when the
        // checks start.
        TestServer.sync(() -> Bukkit.getPluginManager().callEvent(event));
        for (String hook : hooks) {
            Object[] call = calls.get(hook);
            assertNotNull(call, hook + " did not run for " + event.getEventName());
            assertSame(event, call[0], hook);
            // By operator precedence this reads call[1] != null || (neither no-player name). The
            // player is therefore skipped only for the two hooks without one, and only when they
            // actually got null.
            if (call[1] != null || !hook.equals("entityDamagedByEntity") && !hook.equals("vehicleMove"))
                assertSame(Main.getCore().getPlayerManager().getCorePlayer("Evy"), call[1], hook);
            // With a null extra the third slot is not checked here; some tests compare it
            // themselves afterwards.
            if (extra != null) assertSame(extra, call[2], hook);
        }
    }

    @Test
    void eachHookGetsItsEventAndTheCorePlayerAndWeatherStaysClear() {
        TestServer.start();
        EventsManager events = Main.getCore().getEventsManager();
        // Registered before the player joins, so the join hook is recorded. The finally block
        // unregisters it even if an assertion fails.
        events.registerEvent(recorder);
        try {
            // Quitting first makes the join below a fresh one, even if the player is still online
            // from another test.
            TestServer.quit("Evy");
            CraftPlayer evy = TestServer.join("Evy");
            CorePlayer core = Main.getCore().getPlayerManager().getCorePlayer(evy);
            // The join hook got the same CorePlayer that the manager returns afterwards.
            assertSame(core, calls.get("join")[1]);
            CraftPlayer dan = TestServer.join("Dan");
            Location at = evy.getLocation();
            // The armor stand, the dropped stone and the chest at y 70 give the events their
            // entity, item and block.
            ArmorStand stand = TestServer.sync(() -> evy.getWorld().spawn(at, ArmorStand.class));
            Item item = TestServer.sync(() -> evy.getWorld().dropItem(at, new ItemStack(Material.STONE)));
            Block chest = evy.getWorld().getBlockAt(3, 70, 3);
            TestServer.sync(() -> chest.setType(Material.CHEST));
            // A dynamic proxy implements Vehicle with a handler that returns null for any call,
            // giving the vehicle events an object to carry.
            Vehicle cart = (Vehicle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Vehicle.class}, (p, m, a) -> null);
            InventoryView view = evy.getOpenInventory();
            ItemStack bread = new ItemStack(Material.BREAD);

            // Plain fall damage has no damager, so only the damaged hook is named.
            fire(new EntityDamageEvent(evy, EntityDamageEvent.DamageCause.FALL, 2), null, "damaged");
            // An armor stand hits the player: both entity-damager hooks get the stand as extra.
            // The entity-to-entity hook gets the player as the damaged entity, which the next line
            // checks.
            fire(new EntityDamageByEntityEvent(stand, evy, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 3), stand,
                    "damagedByEntity", "damagedByEntityOrPlayer");
            assertSame(evy, calls.get("entityDamagedByEntity")[2]);
            // The generic damaged hook also ran for damage from an entity; the player-damager hook
            // did not, because the damager is not a player.
            assertTrue(calls.containsKey("damaged") && !calls.containsKey("damagedByPlayer"));
            // With a player as attacker, the extra is the attacker's CorePlayer, and the
            // entity-damager hook stays silent.
            fire(new EntityDamageByEntityEvent(dan, evy, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 3), null, "damagedByPlayer");
            assertSame(Main.getCore().getPlayerManager().getCorePlayer(dan), calls.get("damagedByPlayer")[2]);
            assertTrue(!calls.containsKey("damagedByEntity"));
            fire(new PlayerDeathEvent(evy), null, "death");
            // The same dropped item is used for pickup and drop, and both hooks must get that
            // exact Item.
            fire(new PlayerPickupItemEvent(evy, item), item, "pickup");
            fire(new PlayerDropItemEvent(evy, item), item, "drop");
            // Right-clicking the chest block runs both the interact hook and the chest-open hook.
            fire(new PlayerInteractEvent(evy, Action.RIGHT_CLICK_BLOCK, null, chest, EquipmentSlot.HAND), null, "interact", "chestOpen");
            assertEquals(Action.RIGHT_CLICK_BLOCK, calls.get("interact")[2]);
            // A left click on the same chest runs interact but not chestOpen.
            fire(new PlayerInteractEvent(evy, Action.LEFT_CLICK_BLOCK, null, chest, EquipmentSlot.HAND), null, "interact");
            assertTrue(!calls.containsKey("chestOpen"));
            // Interact-entity and interact-at-entity are fired as separate events, and each is
            // checked against its own hook.
            fire(new PlayerInteractEntityEvent(evy, stand, EquipmentSlot.HAND), stand, "entityClicked");
            fire(new PlayerInteractAtEntityEvent(evy, stand, EquipmentSlot.HAND), stand, "entityClickedAt");
            fire(new PlayerMoveEvent(evy, at, at.clone().add(1, 0, 0)), null, "move");
            // The chat event is built with async set to false, since Bukkit rejects firing an
            // async event from the server thread.
            fire(new AsyncPlayerChatEvent(false, evy, "hi", new HashSet<>(List.of(evy))), null, "chat");
            fire(new BlockPlaceEvent(chest, evy), chest, "place");
            fire(new BlockBreakEvent(chest, evy), chest, "break");
            // The open and close hooks get the view's top inventory.
            fire(new InventoryOpenEvent(view), view.getTopInventory(), "open");
            fire(new InventoryCloseEvent(view), view.getTopInventory(), "close");
            fire(new InventoryClickEvent(view, SlotType.CONTAINER, 1, ClickType.LEFT, InventoryAction.PICKUP_ALL), null, "click");
            fire(new InventoryDragEvent(view), null, "drag");
            // The sign change is set on the chest block, and the hook must get that block.
            fire(new SignChangeEvent(chest, evy, new String[]{"a", "b", "c", "d"}), chest, "sign");
            fire(new VehicleExitEvent(cart, evy), cart, "vehicleExit");
            // Both vehicle hooks get the proxy; the move hook gets no player.
            fire(new VehicleMoveEvent(cart, at, at), cart, "vehicleMove");
            // The player gets off the stand, and the stand is the extra.
            fire(new EntityDismountEvent(evy, stand), stand, "dismount");
            // extra is null so that fire skips the identity check; the item is compared with
            // equals on the next line.
            fire(new PlayerItemConsumeEvent(evy, bread), null, "consume");
            assertEquals(bread, calls.get("consume")[2]);
            // The core's own NPC event, with the NPC given as a string.
            fire(new NPCInteractEvent(evy, "Guide", EventAction.LEFT_CLICK), null, "npc:Guide:LEFT_CLICK");
            fire(new PlayerRespawnEvent(evy), null, "respawn");
            fire(new FoodLevelChangeEvent(evy, 12), null, "food");

            // Rain and thunder stay cancelled: the players never see the weather change
            TestServer.clearOutput();
            // Sends the weather command through the console; a line starting with weather would
            // mean the change reached the player's client.
            TestServer.line("weather thunder");
            assertTrue(TestServer.output("Evy").stream().noneMatch(line -> line.startsWith("weather")), TestServer.output("Evy").toString());

            // Cleared so that the leave entry found next comes from this quit only.
            calls.clear();
            TestServer.quit("Evy");
            // The leave hook got the same CorePlayer as at join.
            assertSame(core, calls.get("leave")[1]);
        } finally {
            // unRegisterEvent takes the recorder's class, not the instance.
            events.unRegisterEvent(recorder.getClass());
        }
        calls.clear();
        // A new join after unregistering must leave calls empty.
        TestServer.join("Evy");
        assertTrue(calls.isEmpty(), "unregistered hooks still ran: " + calls.keySet());
    }
}
