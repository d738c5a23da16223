/*
 * Bridges Bukkit events to a list of PlayerEvents subclasses. It registers itself with Bukkit
 * once, and each handler resolves the acting player to a CorePlayer through the PlayerManager,
 * then calls the matching hook on every registered listener in list order. Join and quit also
 * drive the PlayerManager: the CorePlayer is created before listeners see a join and removed only
 * after they see a quit. Listeners are added and removed at runtime through the register methods.
 * Weather and thunder are handled here directly, and changes toward rain or thunder are cancelled.
 */
package shop.ultracore.core.events;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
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
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.event.entity.EntityDismountEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.npc.NPCInteractEvent;

public class EventsManager implements Listener {
    /**
     * Copy-on-write, so each forEach walks a snapshot. A listener added or removed while an event
     * is being dispatched takes part only from the next event. The chat handler, which Bukkit may
     * call off the main thread, can also iterate while other threads modify the list.
     */
    private final CopyOnWriteArrayList<PlayerEvents> playerEventsListeners;

    private final Main plugin = Main.getPlugin(Main.class);
    private final Config config = plugin.getConfigs();
    private final PlayerManager playerManager;

    public EventsManager(JavaPlugin plugin, PlayerManager playerManager) {
        Bukkit.getPluginManager().registerEvents(this, plugin);

        this.playerManager = playerManager;
        this.playerEventsListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Appends the listener and returns the list's last element, normally the listener just added,
     * so a caller can register and store it in one expression.
     */
    public PlayerEvents registerEvent(PlayerEvents playerEvents) {
        playerEventsListeners.add(playerEvents);
        return playerEventsListeners.get(playerEventsListeners.size()-1);
    }

    /**
     * Matches on exact runtime class: every instance of that class is removed, while instances of
     * its subclasses stay registered.
     */
    public void unRegisterEvent(Class<? extends PlayerEvents> clasz) {
        playerEventsListeners.removeIf(listener -> listener.getClass().equals(clasz));
    }

    /**
     * Empties the fan-out list and also detaches this manager from every Bukkit handler list, so
     * no hook runs again until this manager is registered with Bukkit again.
     */
    public void unregisterAllEvents() {
        this.playerEventsListeners.clear();
        HandlerList.unregisterAll(this);
    }

    @SafeVarargs
    public final void unRegisterEvents(Class<? extends PlayerEvents>... classes) {
        // Iterating a CopyOnWriteArrayList walks a fixed snapshot, so removing inside the loop is
        // allowed and throws no ConcurrentModificationException. Each time a class matches,
        // remove(Object) drops the first equal element.
        for (PlayerEvents playerEvents : playerEventsListeners)
            for (Class<? extends PlayerEvents> aClass : classes)
                if (playerEvents.getClass().equals(aClass))
                    playerEventsListeners.remove(playerEvents);
    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // playerJoined runs before any listener, so every onPlayerJoin hook receives the
        // CorePlayer for the joining player.
        CorePlayer corePlayer = playerManager.playerJoined(player);
        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerJoin(event, corePlayer));
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        if (player == null) return;
        CorePlayer corePlayer = playerManager.getCorePlayer(player);
        // A player with no CorePlayer is skipped entirely, and playerLeft is not called for it.
        // Otherwise listeners run before playerLeft, so they can still read the leaving player's
        // CorePlayer.
        if (corePlayer == null) return;

        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerLeave(event, corePlayer));
        playerManager.playerLeft(player);
    }

    /**
     * Handles only player victims. Exactly one of the by-player or by-entity hooks fires, then the
     * combined hook always fires. A projectile hit passes the projectile itself as damager, so an
     * arrow shot by a player goes to onPlayerDamagedByEntity, not onPlayerDamagedByPlayer.
     */
    @EventHandler
    private void onPlayerDamagedByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getEntity());
        Entity damager = event.getDamager();

        if (damager instanceof Player) {
            playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerDamagedByPlayer(event, corePlayer,
                    playerManager.getCorePlayer((Player) damager)));
        } else {
            playerEventsListeners.forEach(playerEvents ->
                    playerEvents.onPlayerDamagedByEntity(event, corePlayer, damager));
        }

        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onPlayerDamagedByEntityOrPlayer(event, corePlayer, damager));
    }

    /**
     * Receives the same EntityDamageByEntityEvent as the handler above, for every victim type
     * including players. Both run at normal priority, so their relative order is not something to
     * rely on.
     */
    @EventHandler
    private void onEntityDamagedByEntity(EntityDamageByEntityEvent event) {
        playerEventsListeners.forEach(playerEvents -> playerEvents.onEntityDamagedByEntity(event, event.getEntity(),
                event.getDamager()));
    }

    /**
     * Bukkit also delivers subclasses such as EntityDamageByEntityEvent to an EntityDamageEvent
     * handler. So onPlayerDamaged fires for every kind of damage to a player, in addition to the
     * by-entity hooks.
     */
    @EventHandler
    public void onPlayerDamaged(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getEntity());

        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerDamaged(event, corePlayer));
    }

    @EventHandler
    private void onPlayerDeath(PlayerDeathEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer((event.getEntity()));
        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerDeath(event, corePlayer));
    }

    @EventHandler
    private void onItemPickup(PlayerPickupItemEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onItemPickup(event, corePlayer, event.getItem()));
    }

    @EventHandler
    private void onItemDrop(PlayerDropItemEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onItemDrop(event, corePlayer, event.getItemDrop()));
    }

    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        Action action = event.getAction();

        // Chest detection applies only to right-clicks on blocks, where getClickedBlock is
        // non-null. All onChestOpen hooks run before any onPlayerInteract hook for the same click.
        if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getState() instanceof Chest)
            playerEventsListeners.forEach(playerEvents -> {
                // The block state is read again for each listener, so every hook gets its own
                // Chest snapshot and its inventory.
                Chest chest = (Chest) event.getClickedBlock().getState();
                playerEvents.onChestOpen(event.getClickedBlock(), chest, chest.getInventory(), event, corePlayer);
            });

        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerInteract(event, corePlayer, action));
    }

    @EventHandler
    private void onPlayerMove(PlayerMoveEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerMove(event, corePlayer));
    }

    @EventHandler
    private void onPlayerChat(AsyncPlayerChatEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onPlayerChat(event, corePlayer));
    }

    @EventHandler
    private void onBlockPlace(BlockPlaceEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onBlockPlace(event, event.getBlock(), corePlayer));
    }

    @EventHandler
    private void onBlockBreak(BlockBreakEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onBlockBreak(event, event.getBlock(), corePlayer));
    }

    @EventHandler
    private void onInventoryOpen(InventoryOpenEvent event) {
        // getPlayer returns a HumanEntity, which is cast to Player for the CorePlayer lookup; the
        // close handler below does the same.
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onInventoryOpen(event, event.getInventory(), corePlayer));
    }

    @EventHandler
    private void onInventoryClose(InventoryCloseEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onInventoryClose(event, event.getInventory(), corePlayer));
    }

    @EventHandler
    private void onSignChange(SignChangeEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onSignChange(event, event.getBlock(), corePlayer));
    }

    /**
     * HIGHEST priority runs after lower-priority handlers, so this decision overrides theirs. A
     * change to rain (true) is cancelled, and a change to clear weather (false) goes ahead even if
     * an earlier handler cancelled it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWeatherChange(WeatherChangeEvent event) {
        event.setCancelled(event.toWeatherState());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onThunderChange(ThunderChangeEvent event) {
        // Same rule for thunder: starting thunder is cancelled, stopping it is allowed.
        event.setCancelled(event.toThunderState());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getWhoClicked is a HumanEntity and is cast to Player for the CorePlayer lookup; the drag
        // handler below does the same.
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getWhoClicked());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onInventoryClick(event, corePlayer));
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getWhoClicked());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onInventoryDrag(event, corePlayer));
    }

    @EventHandler
    public void onEntityClicked(PlayerInteractEntityEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onEntityClicked(event, event.getRightClicked(),
                corePlayer));
    }

    @EventHandler
    public void onEntityClickedAt(PlayerInteractAtEntityEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onEntityClickedAt(event, event.getRightClicked(),
                corePlayer));
    }

    @EventHandler
    public void onVehicleExit(VehicleExitEvent event) {
        // Exits by non-player passengers are ignored.
        if (!(event.getExited() instanceof Player)) return;

        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getExited());
        playerEventsListeners.forEach(playerEvents -> playerEvents.onVehicleExit(event, event.getVehicle(), corePlayer));
    }

    @EventHandler
    public void onVehicleMove(VehicleMoveEvent event) {
        // No player is involved, so this fires for every moving vehicle and listeners receive only
        // the vehicle.
        playerEventsListeners.forEach(playerEvents -> playerEvents.onVehicleMove(event, event.getVehicle()));
    }

    @EventHandler
    public void onPlayerDismount(EntityDismountEvent event) {
        // Only player dismounts are forwarded; getDismounted is the entity the player left.
        if (!(event.getEntity() instanceof Player)) return;

        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getEntity());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onPlayerDismount(event, event.getDismounted(), corePlayer));
    }

    @EventHandler
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onPlayerItemConsume(event, corePlayer, event.getItem()));
    }

    @EventHandler
    public void onInteractWithNPC(NPCInteractEvent event) {
        // NPCInteractEvent is this project's own event; its NPC is passed on as a plain object
        // together with its EventAction.
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onInteractWithNPC(event, corePlayer, event.getNPC(), event.getAction()));
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        CorePlayer corePlayer = playerManager.getCorePlayer(event.getPlayer());
        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onPlayerRespawn(event, corePlayer));
    }

    @EventHandler
    public void onPlayerFoodLevelChange(FoodLevelChangeEvent event) {
        // Food level changes of non-player entities are skipped before the CorePlayer lookup.
        if (!(event.getEntity() instanceof Player)) return;
        CorePlayer corePlayer = playerManager.getCorePlayer((Player) event.getEntity());

        playerEventsListeners.forEach(playerEvents ->
                playerEvents.onPlayerFoodLevelChange(event, corePlayer));
    }
}
