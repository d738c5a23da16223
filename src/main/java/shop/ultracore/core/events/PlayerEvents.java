/*
 * Defines the set of callbacks that EventsManager fans Bukkit events into. Every hook has an empty
 * body, so a subclass overrides only the events it cares about and ignores the rest. Each hook
 * receives the original Bukkit event, so changes such as cancellation apply to the event being
 * dispatched, plus the resolved CorePlayer and the relevant block, entity, item or inventory. None
 * of the hooks carry @EventHandler; they run only when EventsManager calls them for an instance
 * added through registerEvent.
 */
package shop.ultracore.core.events;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityDismountEvent;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.events.npc.EventAction;
import shop.ultracore.core.events.npc.NPCInteractEvent;

public abstract class PlayerEvents implements Listener {

    public void onPlayerJoin(PlayerJoinEvent event, CorePlayer player) {}
    /**
     * Runs while the CorePlayer is still known to the PlayerManager, before it is removed.
     */
    public void onPlayerLeave(PlayerQuitEvent event, CorePlayer player) {}
    /**
     * For a player victim, either this hook or onPlayerDamagedByPlayer fires, never both. A
     * projectile's damager is the projectile entity, not its shooter.
     */
    public void onPlayerDamagedByEntity(EntityDamageByEntityEvent event, CorePlayer player, Entity damager){}
    public void onPlayerDamagedByPlayer(EntityDamageByEntityEvent event, CorePlayer player, CorePlayer damager){}
    /**
     * Fires for every player hit by an entity, after whichever of the two hooks above ran.
     */
    public void onPlayerDamagedByEntityOrPlayer(EntityDamageByEntityEvent event, CorePlayer player, Entity damager){}
    /**
     * Fires for all damage to players, including damage that also reaches the by-entity hooks.
     */
    public void onPlayerDamaged(EntityDamageEvent event, CorePlayer player){}
    /**
     * Fires for every victim type, players included.
     */
    public void onEntityDamagedByEntity(EntityDamageByEntityEvent event, Entity entity, Entity damager){}
    public void onPlayerDeath(PlayerDeathEvent event, CorePlayer player) {}
    public void onItemPickup(PlayerPickupItemEvent event, CorePlayer player, Item item) {}
    public void onItemDrop(PlayerDropItemEvent event, CorePlayer player, Item item) {}
    public void onPlayerInteract(PlayerInteractEvent event, CorePlayer player, Action action) {}
    public void onPlayerMove(PlayerMoveEvent event, CorePlayer player) {}
    public void onPlayerChat(AsyncPlayerChatEvent event, CorePlayer player) {}
    public void onBlockPlace(BlockPlaceEvent event, Block block, CorePlayer player) {}
    public void onBlockBreak(BlockBreakEvent event, Block block, CorePlayer player) {}
    public void onInventoryOpen(InventoryOpenEvent event, Inventory inventory, CorePlayer player) {}
    public void onInventoryClose(InventoryCloseEvent event, Inventory inventory, CorePlayer player) {}
    /**
     * Called only for right-clicks on chest blocks, before onPlayerInteract for the same click.
     */
    public void onChestOpen(Block block, Chest chest, Inventory inventory, PlayerInteractEvent event, CorePlayer player) {}
    public void onSignChange(SignChangeEvent event, Block block, CorePlayer player) {}
    public void onInventoryClick(InventoryClickEvent event, CorePlayer player) {}
    public void onInventoryDrag(InventoryDragEvent event, CorePlayer player) {}
    public void onEntityClicked(PlayerInteractEntityEvent event, Entity entity, CorePlayer player) {}
    public void onEntityClickedAt(PlayerInteractAtEntityEvent event, Entity entity, CorePlayer player) {}
    public void onVehicleExit(VehicleExitEvent event, Vehicle vehicle, CorePlayer player) {}
    /**
     * Takes no player: it fires for every moving vehicle, whoever rides it.
     */
    public void onVehicleMove(VehicleMoveEvent event, Vehicle vehicle) {}
    public void onPlayerDismount(EntityDismountEvent event, Entity entity, CorePlayer player) {}
    public void onPlayerItemConsume(PlayerItemConsumeEvent event, CorePlayer player, ItemStack item) {}
    /**
     * The NPC arrives as Object, and the hook must cast it to whatever type the NPC implementation
     * uses.
     */
    public void onInteractWithNPC(NPCInteractEvent event, CorePlayer player, Object npcObj, EventAction action) {}
    public void onPlayerRespawn(PlayerRespawnEvent event, CorePlayer player) {}
    public void onPlayerFoodLevelChange(FoodLevelChangeEvent event, CorePlayer player) {}
}
