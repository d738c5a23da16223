/*
 * Bridges Bukkit players, the plugin's CorePlayer wrapper and server-internal player objects
 * reached through reflection on NMSClasses. It uses that bridge to send packets, reopen containers
 * with new titles, swap skins, force a client-side respawn and fake a held right click by putting
 * a shield in the off hand. Many public methods take any supported player form as Object and first
 * normalise it through PlayerType, whose conversions chain into one another through switch
 * fall-through. Reflection failures are printed and rethrown as DummyException. The right-click
 * helpers share the rightClicking list and per-player custom-info flags, so startRightClicking
 * must come before stopRightClicking for the saved off-hand item to be restored.
 */
package shop.ultracore.core.nms.players;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.NotImplementedException;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.nms.ContainerType;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;

public class Players2 {

    /**
     * Conversions between the supported player forms; each converter classifies its argument with
     * getPlayerType and, where several hops are needed, converts one step and lets the switch case
     * fall through into the next.
     */
    public enum PlayerType {
        CORE_PLAYER,
        PLAYER,
        ENTITY_PLAYER,
        ENTITY_HUMAN,
        CRAFT_PLAYER;

        /**
         * The tests run in a fixed order and the first match wins, so an object that is both a
         * CraftPlayer and a Bukkit Player is classed CRAFT_PLAYER. ENTITY_HUMAN is never returned
         * here; anything matching none of the four tests yields null, which the converters turn
         * into a NullPointerException through requireNonNull.
         */
        public static PlayerType getPlayerType(Object object) {
            if (NMSClasses.CraftPlayer.isInstance(object)) return CRAFT_PLAYER;
            if (NMSClasses.EntityPlayer.isInstance(object)) return ENTITY_PLAYER;
            if (object instanceof CorePlayer) return CORE_PLAYER;
            if (object instanceof Player) return PLAYER;
            return null;
        }

        /**
         * An entity player is first turned into its Bukkit entity via getBukkitEntity, then falls
         * through to the CRAFT_PLAYER case, which calls getPlayer on that object reflectively;
         * wrapper and plain players resolve without reflection.
         */
        public static Player getPlayer(Object object) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(object))) {
                case CORE_PLAYER:
                    return ((CorePlayer) object).getPlayer();
                case PLAYER:
                    return (Player) object;
                case ENTITY_PLAYER:
                    object = NMSClasses.EntityPlayer.getDeclaredMethod("getBukkitEntity").invoke(object);
                case CRAFT_PLAYER:
                    return (Player) NMSClasses.CraftPlayer.getDeclaredMethod("getPlayer").invoke(object);
            }
            throwNotImplemented("Player", object);
            return null;
        }

        /**
         * A CorePlayer or entity player is first converted into a Bukkit Player with getPlayer,
         * then falls through to the cast, which throws ClassCastException if the resulting Player
         * is not a CraftPlayer instance.
         */
        public static Object getCraftPlayer(Object object) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(object))) {
                case CORE_PLAYER:
                case ENTITY_PLAYER:
                    object = getPlayer(object);
                case PLAYER:
                    return NMSClasses.CraftPlayer.cast(object);
                case CRAFT_PLAYER:
                    return object;
            }
            throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), object);
            return null;
        }

        /**
         * Walks CorePlayer to Bukkit Player to CraftPlayer to handle through successive
         * fall-through cases; the CRAFT_PLAYER case calls getCraftPlayer again, which hands back a
         * CraftPlayer unchanged, then invokes getHandle on it.
         */
        public static Object getEntityPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(player))) {
                case CORE_PLAYER:
                    player = ((CorePlayer) player).getPlayer();
                case PLAYER:
                    player = getCraftPlayer(player);
                case CRAFT_PLAYER:
                    return NMSClasses.CraftPlayer$getHandle.invoke(getCraftPlayer(player));
                case ENTITY_PLAYER:
                    return player;
            }
            throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), player);
            return null;
        }

        /**
         * Anything other than an entity player is first resolved to one with getEntityPlayer, then
         * cast to EntityHuman.
         */
        public static Object getEntityHuman(Object object) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(object))) {
                case CORE_PLAYER:
                case PLAYER:
                case CRAFT_PLAYER:
                    object = getEntityPlayer(object);
                case ENTITY_PLAYER:
                    return NMSClasses.EntityHuman.cast(object);
                case ENTITY_HUMAN:
                    return object;
            }
            throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), object);
            return null;
        }
    }

    /**
     * Players currently holding a faked right click; the list is synchronized and copy-on-write,
     * membership is tested with contains, and removals loop until no copy of the player remains.
     */
    private final static List<CorePlayer> rightClicking = Collections.synchronizedList(new CopyOnWriteArrayList<>());

    /**
     * Gives the player a shield in the off hand, after saving the previous off-hand item under
     * rightclick.previously_held_item so stopRightClicking can put it back.
     */
    public static void startRightClicking(CorePlayer player) {

        if (Main.getCore().getNMS().getRealVersion().isLowerOrEqual("1.8")) return;

        // A call is ignored while the player is already listed or while right_click_hold.delayed
        // is true, which it stays from here until the watcher task below clears it.
        if (player != null && !rightClicking.contains(player) &&
                !player.getCustomInfo("right_click_hold.delayed", false)) {
            player.setCustomInfo("rightclick.previously_held_item", player.getItemInOffHand());

            player.setItemInOffHand(new ItemStack(Material.valueOf("SHIELD")));
            rightClicking.add(player);

            player.setCustomInfo("right_click_hold.delayed", true);

            // Counts the runs of the watcher task; an AtomicInteger lets the lambda update a
            // counter held in an effectively final local.
            AtomicInteger ticks = new AtomicInteger();

            SchedulerManager schedulerManager = Main.getCore().getSchedulerManager();
            // The random UUID gives each watcher a unique alias, used both to register the task
            // and to cancel it from inside its own body.
            CoreTask coreTask = new CoreTask(UUID.randomUUID().toString());

            // Runs every tick after a one-tick delay. If the player is blocking during the runs
            // where the counter reads 0 to 12, the flag is cleared and the task cancelled, leaving
            // the shield in place. On the fourteenth run the counter reads 13 and the timeout
            // branch runs: a player still not blocking has the flag cleared and the shield removed
            // through stopRightClicking, and the task cancels either way.
            coreTask.setTaskId(schedulerManager.createSyncRepeatingTask(() -> {
                if (ticks.getAndIncrement() > 12) {
                    if (!player.isBlocking()) {
                        player.setCustomInfo("right_click_hold.delayed", false);
                        stopRightClicking(player);
                    }
                    schedulerManager.cancelTask(coreTask.getTaskAlias());
                    return;
                }
                if (!player.isBlocking()) return;

                player.setCustomInfo("right_click_hold.delayed", false);
                schedulerManager.cancelTask(coreTask.getTaskAlias());
            }, 1L, 1L, coreTask.getTaskAlias()));
        }
    }

    /**
     * Only acts on listed players. While the off hand still holds a shield, the saved item is put
     * back and the player stays listed for another 10 ticks with right_click_hold.delayed set, so
     * startRightClicking is refused in that window; right_click.stop is true for the same span. If
     * the shield is already gone, the player is unlisted at once.
     */
    public static void stopRightClicking(CorePlayer player) {
        if (Main.getCore().getNMS().getRealVersion().isLowerOrEqual("1.8")) return;

        if (player != null && rightClicking.contains(player)) {
            if (player.getItemInOffHand() != null && player.getItemInOffHand().getType().name().contains("SHIELD")) {

                // The cast expects the saved value to be an ItemStack, as stored by
                // startRightClicking.
                player.setItemInOffHand((ItemStack) player.getCustomInfo("rightclick.previously_held_item"));

                player.setCustomInfo("right_click.stop", true);
                player.setCustomInfo("right_click_hold.delayed", true);
                player.setCustomInfo("right_click.stop_delayed", false);

                // The reset runs asynchronously ten ticks later, clearing both flags before
                // removing every copy of the player from the list.
                Main.getCore().getSchedulerManager().runTaskLaterAsynchronously(() -> {
                    player.setCustomInfo("right_click.stop", false);
                    player.setCustomInfo("right_click_hold.delayed", false);
                    while (rightClicking.contains(player)) rightClicking.remove(player);
                }, 10L);
            } else {
                while (rightClicking.contains(player)) rightClicking.remove(player);
            }
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate or change it without touching the tracked
     * list.
     */
    public static List<CorePlayer> getPlayersRightClicking() {
        return new ArrayList<>(rightClicking);
    }


    /**
     * Always throws; from must be non-null because its class name goes into the message.
     */
    private static void throwNotImplemented(String objective, Object from) {
        throw new NotImplementedException("Getting " + objective + " from a(n) " +
                from.getClass().getCanonicalName() + " has not been implemented yet.");
    }

    /**
     * Unlike getEntityPlayer below, checked reflection exceptions from the conversion propagate to
     * the caller.
     */
    public static Object getCraftPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
        return PlayerType.getCraftPlayer(player);
    }

    /**
     * Goes through getHandle, so reflection failures are printed and surface as DummyException
     * rather than as checked exceptions.
     */
    public static Object getEntityPlayer(Object player) {
        return getHandle(player);
    }

    // Handle & PlayerConnection & NetworkManager


    public static Object getHandle(Object player) {
        // An entity player is returned as is; every other form is resolved to a CraftPlayer and
        // its getHandle result returned. Any exception, including the NullPointerException for an
        // unrecognised object, is printed and replaced by DummyException, which must be unchecked
        // since no throws clause is declared.
        try {
            if (PlayerType.getPlayerType(player) == PlayerType.ENTITY_PLAYER) return player;
            return NMSClasses.CraftPlayer$getHandle.invoke(getCraftPlayer(player));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    public static Object getPlayerConnection(Object player) {
        try {
            // Reads the playerConnection field of the handle; a DummyException from the handle
            // lookup is also caught here, printed and replaced by a new one.
            return NMSClasses.EntityPlayer$playerConnection.get(getHandle(player));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    public static void sendPacket(Object player, Object packet) {
        try {
            // Both objects are looked up on every version, so a failure reading the network
            // manager aborts the send even where only the connection would be used.
            Object connection = getPlayerConnection(player);
            Object networkManager = getNetworkManager(connection);
            // From 1.17 the packet is written through the network manager, below that through the
            // player connection's own send method.
            if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.17")) {
                NMSClasses.NetworkManager$sendPacket.invoke(networkManager, packet);
            } else {
                NMSClasses.PlayerConnection$sendPacket.invoke(connection, packet);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new DummyException();
        }
    }

    /**
     * Each entry of exceptions may be any player form; all are resolved to Bukkit players and
     * compared by equals against the online list, and the packet goes to every other online player
     * through sendPacket, one at a time.
     */
    private static void sendPacketToAll(Object packet, Object... exceptions) throws InvocationTargetException, IllegalAccessException {
        Collection<? extends Player> players = Collections.unmodifiableCollection(Bukkit.getOnlinePlayers());
        List<Player> exceptionsPlayer = new ArrayList<>();
        for (Object exception : exceptions) {
            exceptionsPlayer.add(PlayerType.getPlayer(exception));
        }

        for (Player player : players) {
            if (exceptionsPlayer.contains(player)) continue;
            sendPacket(player, packet);
        }
    }

    // Ping
    public static int getPing(Player player) {
        try {
            // Reads the int ping field straight from the entity player.
            return NMSClasses.EntityPlayer$ping.getInt(getEntityPlayer(player));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    // NetworkManagers and channels
    public static Object getNetworkManager(Player player) {
        // Chosen by overload resolution when the argument's static type is Player; an argument
        // typed Object goes to the overload below and is treated as a player connection.
        return getNetworkManager(getPlayerConnection(player));
    }

    public static Object getNetworkManager(Object playerConnection) {
        try {
            return NMSClasses.PlayerConnection$networkManager.get(playerConnection);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    public static Object getChannel(Player player) {
        // Chains Player to connection to network manager, then reads that manager's channel field.
        return getChannelFromNetworkManager(getNetworkManager(player));
    }

    public static Object getChannelFromConnection(Object playerConnection) {
        return getChannelFromNetworkManager(getNetworkManager(playerConnection));
    }

    public static Object getChannelFromNetworkManager(Object networkManager) {
        try {
            return NMSClasses.NetworkManager$channel.get(networkManager);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    // Inventory reuse

    public static Object getActiveContainer(CorePlayer player) {
        // Each overload converts down to the entity player and reads the activeContainer field
        // declared on EntityHuman.
        return getActiveContainer(getEntityPlayer(player.getPlayer()));
    }

    public static Object getActiveContainer(Player player) {
        return getActiveContainer(getEntityPlayer(player));
    }

    public static Object getActiveContainer(Object entityPlayer) {
        try {
            return NMSClasses.EntityHuman$activeContainer.get(entityPlayer);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        throw new DummyException();
    }

    public static void updateInventory(Player player, String title) {
        updateInventory(player, title, null);
    }

    public static void updateInventory(Player player, String title, List<ItemStack> items) {
        // With no items the window type defaults to GENERIC_9X2; otherwise it is picked from the
        // list size by ContainerType.getFromSize.
        updateInventory(player, title, items, items == null ? ContainerType.GENERIC_9X2 : ContainerType.getFromSize(items.size()));
    }

    /**
     * Reuses the player's active container: sends an open-window packet with that container's
     * window id and the new title, puts the saved item list back, then, when items are given,
     * writes them slot by slot from index 0 and finishes with a Bukkit inventory update.
     */
    public static void updateInventory(Player player, String title, List<ItemStack> items, ContainerType containerType) {
        Version version = Main.getCore().getNMS().getRealVersion();
        try {
            Object entityPlayer = getEntityPlayer(player);
            Object container = getActiveContainer(entityPlayer);
            Object old = NMSClasses.Container$items.get(container); // save old container items

            // The packet carries the container's current window id rather than a new one.
            int windowId = NMSClasses.Container$windowId.getInt(container);

            boolean isLegacy = version.isLegacy();

            Constructor<?> constructor = Packets.PacketPlayOutOpenWindow.getConstructor(int.class,
                    NMSClasses.Containers, NMSClasses.IChatBaseComponent);

            Object packet;

            if (isLegacy) {
                packet = constructor.newInstance(windowId, containerType.getLegacyName(), NMSClasses.ChatMessage
                        .getConstructor(String.class).newInstance(title));
            } else {

                String name = containerType.name();
                Object inventoryField;
                // Non-legacy servers take the window type from a static field named after the
                // ContainerType constant: below 1.17 it is looked up on Containers, from 1.17 a
                // Field stored on NMSClasses under Containers$ plus the name is used. Either way
                // the Field's static value goes into the packet.
                if (version.isLower("1.17")) {
                    inventoryField = NMSClasses.Containers.getDeclaredField(name);
                } else {
                    inventoryField = NMSClasses.NMSCLASSES.getDeclaredField("Containers$" + name).get(null /* static */);
                }

                // The title is wrapped in a ChatMessage built with an empty argument array.
                packet = constructor.newInstance(windowId, ((Field) inventoryField).get(null),
                        NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(title, new Object[0]));
            }

            sendPacket(entityPlayer, packet);
            NMSClasses.Container$items.set(container, old); // set items
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // From 1.17 setItem takes the container's stateId as an extra second argument,
                    // so the method is resolved through the mappings on each iteration; earlier
                    // versions take slot and item only.
                    if (version.isHigherOrEqual("1.17")) {
                        NMSClasses.buildMethodParameters(NMSClasses.Container, Main.getCore().getNMS().getMappings().Container$setItem())
                                .invoke(container, i, NMSClasses.Container$stateId.get(container),
                                        new CoreItemStack(items.get(i)).getNMSItem());
                    } else {
                        NMSClasses.Container$setItem.invoke(container, i, new CoreItemStack(items.get(i)).getNMSItem());
                    }
                }

            }

            player.updateInventory();

        } catch (Exception exception) {
            // Any failure is printed and rethrown as DummyException.
            exception.printStackTrace();
            throw new DummyException();
        }
    }

    // Skins

    public static void changeSkin(Object player, tech.vapornetwork.skins.Skin skin) throws InvocationTargetException, IllegalAccessException,
            InstantiationException {
        // The Skin supplies the texture value and signature, in that order.
        changeSkin(player, new String[]{skin.getValue(), skin.getSignature()});
    }

    /**
     * texture must hold at least two entries: index 0 is the value and index 1 the signature of
     * the new textures property.
     */
    public static void changeSkin(Object player, String[] texture) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        Object entityPlayer = getHandle(player);

        Player playerFinal = PlayerType.getPlayer(player);

        assert playerFinal != null;

        Object craftPlayer = getCraftPlayer(player);

        GameProfile gameProfile = CraftPlayerUtils.getGameProfile(craftPlayer);
        // All existing textures properties are removed first so the profile carries only the new
        // one.
        gameProfile.getProperties().removeAll("textures");
        gameProfile.getProperties().put("textures", new Property("textures", texture[0], texture[1]));

        // Both info packets carry a one-element array of the player's handle, with the action
        // constants looked up by name.
        Object PacketPlayOutPlayerInfo$remove = Packets.PacketPlayOutPlayerInfo.getConstructor(
                        Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction,
                        NMSClasses.EntityPlayer.getArrayClass())
                .newInstance(Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction.getDeclaredFieldValue(null, "REMOVE_PLAYER"),
                        NMSClasses.EntityPlayer.getArray(entityPlayer));

        Object PacketPlayOutPlayerInfo$add = Packets.PacketPlayOutPlayerInfo.getConstructor(
                        Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction,
                        NMSClasses.EntityPlayer.getArrayClass())
                .newInstance(Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction.getDeclaredFieldValue(null, "ADD_PLAYER"),
                        NMSClasses.EntityPlayer.getArray(entityPlayer));

        // Removal goes out before addition, and both reach every online player including the
        // target, since no exception is passed; respawnPlayer then refreshes the target's own
        // client.
        sendPacketToAll(PacketPlayOutPlayerInfo$remove);
        sendPacketToAll(PacketPlayOutPlayerInfo$add);
        respawnPlayer(player);
    }

    /**
     * Forces the client to reload the player: others get a hide and show on the next tick, while
     * the player is sent a respawn packet built for the running version, followed by position,
     * held slot, health and inventory refreshes.
     */
    public static void respawnPlayer(Object player) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        Object entityPlayer = getHandle(player);

        Player playerFinal = PlayerType.getPlayer(player);

        assert playerFinal != null;

        Object craftPlayer = getCraftPlayer(player);

        Version version = Main.getCore().getNMS().getRealVersion();

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getCore(), () -> {
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                onlinePlayer.hidePlayer(playerFinal);
                onlinePlayer.showPlayer(playerFinal);
            }
        });

        Object world = NMSClasses.EntityPlayer.invokeMethod(entityPlayer, "getWorld");
        Object enumDifficulty = NMSClasses.World.invokeMethod(world, "getDifficulty");
        Object worldData = NMSClasses.World.getDeclaredFieldValue(world, "worldData");
        Object nmsWorldType = version.isLower("1.16") ? NMSClasses.WorldData.invokeMethod(worldData, "getType") : null;
        World.Environment environment = playerFinal.getWorld().getEnvironment();
        int id;
        // The dimension id comes from the environment; on non-legacy versions it is mapped by
        // hand, for example NETHER to -1, THE_END to 1 and anything else to 0.
        if (version.isLegacy()) {
            id = environment.getId();
        } else {
            id = environment.equals(World.Environment.NETHER) ? -1
                    : environment.equals(World.Environment.THE_END) ? 1 : 0;
        }
        Object playerInteractManager = NMSClasses.EntityPlayer.getDeclaredFieldValue(entityPlayer, "playerInteractManager");
        Object enumGamemode = NMSClasses.PlayerInteractManager.invokeMethod(playerInteractManager, "getGameMode");
        // The game mode is read, reduced to its numeric id and looked up again by that id with
        // getById.
        int gamemodeId = (int) NMSClasses.EnumGameMode.getDeclaredMethod("getId").invoke(enumGamemode);
        Object gameMode = NMSClasses.EnumGameMode.getMethod("getById", int.class).invoke(null, gamemodeId);
        Object dimensionManager = null;
        Object dimensionKey = null;
        Object typeKey = null;
        boolean isDebugWorld = false;
        boolean isFlatWorld = false;
        // Above 1.9 up to 1.15 the dimension manager is looked up from the numeric id. Above 1.15
        // it comes from the world server, along with the dimension key, the type key below 1.16.2,
        // and the debug and flat flags. A version in neither range leaves them null or false.
        if (version.isHigher("1.9") && version.isLowerOrEqual("1.15")) {
            dimensionManager = NMSClasses.DimensionManager.getDeclaredMethod("a", int.class).invoke(null, id);
        } else if (version.isHigher("1.15")) {
            Object worldServer = NMSClasses.EntityPlayer.invokeMethod(entityPlayer, "getWorldServer");
            dimensionManager = NMSClasses.WorldServer.invokeMethod(worldServer, "getDimensionManager");
            dimensionKey = NMSClasses.WorldServer.invokeMethod(world, "getDimensionKey");
            if (version.isLower("1.16.2"))
                typeKey = NMSClasses.WorldServer.invokeMethod(world, "getTypeKey");
            isDebugWorld = (boolean) NMSClasses.WorldServer.invokeMethod(world, "isDebugWorld");
            isFlatWorld = (boolean) NMSClasses.WorldServer.invokeMethod(world, "isFlatWorld");
        }

        long seed = playerFinal.getWorld().getSeed();

        Object packet$respawn;
        // The constructor is chosen from oldest to newest and the first matching branch wins; each
        // branch passes the values gathered above for its range, and the last two pass the game
        // mode twice and true as the final flag.
        if (version.isLegacy()) {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(
                            int.class, NMSClasses.EnumDifficulty, NMSClasses.WorldType, NMSClasses.EnumGameMode)
                    .newInstance(id, enumDifficulty, nmsWorldType, gameMode);
        } else if (version.isLower("1.14")) {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(NMSClasses.DimensionManager,
                            NMSClasses.EnumDifficulty, NMSClasses.WorldType, NMSClasses.EnumGameMode)
                    .newInstance(dimensionManager, enumDifficulty, nmsWorldType, gameMode);
        } else if (version.isLower("1.15")) {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(NMSClasses.DimensionManager,
                            NMSClasses.WorldType, NMSClasses.EnumGameMode)
                    .newInstance(dimensionManager, nmsWorldType, gameMode);
        } else if (version.isLower("1.16")) {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(NMSClasses.DimensionManager,
                            long.class, NMSClasses.WorldType, NMSClasses.EnumGameMode)
                    .newInstance(dimensionManager, seed, nmsWorldType, gameMode);
        } else if (version.isLower("1.16.2")) {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(NMSClasses.TypeKey,
                            NMSClasses.DimensionKey, long.class, NMSClasses.EnumGameMode, NMSClasses.EnumGameMode,
                            boolean.class, boolean.class, boolean.class)
                    .newInstance(typeKey, dimensionKey, seed, gameMode, gameMode, isDebugWorld, isFlatWorld,
                            true);
        } else {
            packet$respawn = Packets.PacketPlayOutRespawn.getConstructor(NMSClasses.DimensionManager, NMSClasses.DimensionKey,
                            long.class, NMSClasses.EnumGameMode, NMSClasses.EnumGameMode, boolean.class, boolean.class,
                            boolean.class)
                    .newInstance(dimensionManager, dimensionKey, seed, gameMode, gameMode, isDebugWorld, isFlatWorld,
                            true);
        }

        Location location = playerFinal.getLocation();

        Object packet$tp;
        // Above 1.8 the position constructor takes an extra int, given as 0; both forms pass an
        // empty set as their Set argument.
        if (version.isHigher("1.8")) {
            packet$tp = Packets.PacketPlayOutPosition.getConstructor(
                    double.class, double.class, double.class, float.class, float.class, Set.class, int.class)
                    .newInstance(location.getX(), location.getY(), location.getZ(), location.getYaw(),
                            location.getPitch(), Collections.emptySet(), 0); // set empty set
        } else {
            packet$tp = Packets.PacketPlayOutPosition.getConstructor(
                    double.class, double.class, double.class, float.class, float.class, Set.class)
                    .newInstance(location.getX(), location.getY(), location.getZ(), location.getYaw(),
                            location.getPitch(), Collections.emptySet());
        }

        Object packet$helditemslot = Packets.PacketPlayOutHeldItemSlot
                .getConstructor(int.class).newInstance(playerFinal.getInventory().getHeldItemSlot());

        // The respawn packet is sent first, then abilities are resynced, then position and held
        // slot, so these follow the respawn on the client.
        sendPacket(player, packet$respawn);

        NMSClasses.EntityPlayer.invokeMethod(entityPlayer, "updateAbilities");

        sendPacket(player, packet$tp);
        sendPacket(player, packet$helditemslot);

        // Server-side refreshes of scaled health, inventory and health through reflective calls on
        // the CraftPlayer and the handle.
        NMSClasses.CraftPlayer.invokeMethod(craftPlayer, "updateScaledHealth");
        NMSClasses.CraftPlayer.invokeMethod(craftPlayer, "updateInventory");
        NMSClasses.EntityPlayer.invokeMethod(entityPlayer, "triggerHealthUpdate");

        // For operators the op flag is cleared and set again on the next tick, ending in the same
        // state.
        if (playerFinal.isOp()) {
            Bukkit.getScheduler().runTask(Main.getCore(), () -> {
                playerFinal.setOp(false);
                playerFinal.setOp(true);
            });
        }
    }

    /**
     * Throws NullPointerException when the argument resolves to no Bukkit player.
     */
    public static Player.Spigot getSpigot(Object player) throws InvocationTargetException, IllegalAccessException, IllegalArgumentException {
        return Objects.requireNonNull(PlayerType.getPlayer(player)).spigot();
    }

    /**
     * [0] -> Skin
     * [1] -> Signature
     *
     * @param player the player
     */

    public static String[] getPlayerSkin(Object player) throws InvocationTargetException, IllegalAccessException {
        // Only the first textures property is returned, as value then signature; null when the
        // profile has none.
        Object craftPlayer = getCraftPlayer(player);
        GameProfile gameProfile = CraftPlayerUtils.getGameProfile(craftPlayer);
        Iterator iterator = gameProfile.getProperties().get("textures").iterator();
        if (!iterator.hasNext()) return null;
        Property firstProperty = (Property) iterator.next();
        return new String[]{firstProperty.getValue(), firstProperty.getSignature()};
    }

    /**
     * Makes two blocking HTTP requests to Mojang's public API: the name is resolved to a profile
     * id, then the session server is asked for that profile with unsigned=false so the signature
     * is included, and the first property is returned.
     */
    public static String[] getPlayerSkin(String playerName) {
        try {
            URL url = new URL("https://api.mojang.com/users/profiles/minecraft/" + playerName);
            InputStreamReader reader = new InputStreamReader(url.openStream());
            String uuid = new JsonParser().parse(reader).getAsJsonObject().get("id").getAsString();
            reader.close();

            URL profileUrl = new URL("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid + "?unsigned=false");
            InputStreamReader profileReader = new InputStreamReader(profileUrl.openStream());
            // Takes element 0 of properties without checking its name.
            JsonObject property = new JsonParser().parse(profileReader).getAsJsonObject().get("properties").getAsJsonArray().get(0).getAsJsonObject();
            profileReader.close();
            String texture = property.get("value").getAsString();
            String signature = property.get("signature").getAsString();

            return new String[]{texture, signature};
        } catch (IOException | IllegalStateException e) {
            System.err.println("Could not get skin data from session servers!");
            e.printStackTrace();
            return null;
        }
    }
}
