/*
 * Converts between the forms a player can take here (CorePlayer, Bukkit Player, CraftPlayer and
 * NMS EntityPlayer) and uses reflection to reach the server's internal player, connection and
 * network objects. PlayerType classifies the argument and converts it, while the static helpers
 * build on getHandle to reach the playerConnection, networkManager and channel. Those objects are
 * used to send raw NMS packets, or CPacket wrappers after a cancellable CPacketSentEvent.
 * Inventory retitling, skin changes and client-side respawns pick constructors, fields and methods
 * by the running server version. A shared RIGHT_CLICKING list and per-player custom info flags
 * track players given a temporary offhand shield to simulate holding right click.
 */
package shop.ultracore.core.nms.players;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import it.ralrator.utilities.exceptions.NotImplementedException;
import it.ralrator.utilities.formatter.Formatter;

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

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.nms.ContainerType;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.packet.events.CPacketSentEvent;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;
import tech.vapornetwork.skins.Skin;

/**
 * Static-only helper; its one piece of state is the shared right-click tracking list.
 */
@SuppressWarnings({ "unused", "JavaReflectionMemberAccess" })
public class Players {

    // Kinds of player object the converters accept; getPlayerType itself only reports
    // CRAFT_PLAYER, ENTITY_PLAYER, CORE_PLAYER or PLAYER.
    public enum PlayerType {

        CORE_PLAYER,
        PLAYER,
        ENTITY_PLAYER,
        ENTITY_HUMAN,
        CRAFT_PLAYER;

        /**
         * The NMS classes are tested first, so a CraftPlayer, which also implements Player, is
         * reported as CRAFT_PLAYER rather than PLAYER. Any other object yields null, which the
         * converters below turn into a NullPointerException through requireNonNull.
         */
        public static PlayerType getPlayerType(Object player) {
            if (NMSClasses.CraftPlayer.isInstance(player)) return CRAFT_PLAYER;
            if (NMSClasses.EntityPlayer.isInstance(player)) return ENTITY_PLAYER;
            if (player instanceof CorePlayer) return CORE_PLAYER;
            if (player instanceof Player) return PLAYER;

            return null;
        }

        /**
         * Gives the Bukkit Player view. A CorePlayer is unwrapped, an EntityPlayer goes through
         * its reflective getBukkitEntity call, and a CraftPlayer is already a Player, so it is
         * only cast at the end.
         */
        public static Player getPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(player))) {
                case CORE_PLAYER: return ((CorePlayer) player).getPlayer();
                case PLAYER: return (Player) player;
                case ENTITY_PLAYER: {
                    // The method is looked up again on every call; the returned Bukkit entity is
                    // cast to Player after the switch.
                    player = NMSClasses.EntityPlayer.getDeclaredMethod("getBukkitEntity").invoke(player);
                    break;
                }
                case CRAFT_PLAYER: break;
                default: throwNotImplemented("Player", player); return null;
            }

            return (Player) player;
        }

        /**
         * A CorePlayer is returned unchanged. Any other supported form is turned into a Bukkit
         * Player and then looked up in the core's player manager.
         */
        public static CorePlayer getCorePlayer(Object player) throws InvocationTargetException, IllegalAccessException {
            if (Objects.requireNonNull(getPlayerType(player)) == CORE_PLAYER) return (CorePlayer) player;

            Player p = getPlayer(player);
            if (p == null) throwNotImplemented("Player", player);
            return Main.getCore().getPlayerManager().getCorePlayer(p);
        }

        /**
         * CorePlayer and EntityPlayer are first resolved to their Bukkit Player, which is then
         * cast through the CraftPlayer class wrapper, the same as a plain Player argument.
         */
        public static Object getCraftPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(player))) {
                case CORE_PLAYER:
                case ENTITY_PLAYER: {
                    player = getPlayer(player); break;
                }
                case PLAYER: break;
                case CRAFT_PLAYER: return player;
                default: throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), player); return null;
            }

            return NMSClasses.CraftPlayer.cast(player);
        }

        /**
         * Resolves the NMS EntityPlayer. Every other supported form is reduced to a CraftPlayer,
         * whose getHandle is then invoked reflectively.
         */
        public static Object getEntityPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(player))) {
                // This case has no break: after unwrapping to the Bukkit Player it also runs the
                // PLAYER branch and becomes a CraftPlayer.
                case CORE_PLAYER: {
                    player = ((CorePlayer) player).getPlayer();
                }
                case PLAYER: {
                    player = getCraftPlayer(player);
                    break;
                }
                case ENTITY_PLAYER: return player;
                case CRAFT_PLAYER: break;
                default: throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), player); return null;
            }

            // The value here is already a CraftPlayer, so getCraftPlayer hands it back unchanged
            // before getHandle is invoked on it.
            return NMSClasses.CraftPlayer$getHandle.invoke(getCraftPlayer(player));
        }

        /**
         * Widens the result to EntityHuman: every Bukkit-side form is first resolved to an
         * EntityPlayer, and the cast then views it as its EntityHuman superclass.
         */
        public static Object getEntityHuman(Object player) throws InvocationTargetException, IllegalAccessException {
            switch (Objects.requireNonNull(getPlayerType(player))) {
                case CORE_PLAYER:
                case PLAYER:
                case CRAFT_PLAYER: {
                    player = getEntityPlayer(player);
                    break;
                }
                case ENTITY_PLAYER: break;
                case ENTITY_HUMAN: return player;
                default: throwNotImplemented(NMSClasses.CraftPlayer.getSimpleName(), player); return null;
            }

            return NMSClasses.EntityHuman.cast(player);
        }

    }

    // Players currently holding the fake shield. The copy-on-write list lets the async task in
    // stopRightClicking remove entries while other threads copy or iterate the list. Entries are
    // added in startRightClicking and removed only in stopRightClicking.
    private static final List<CorePlayer> RIGHT_CLICKING = Collections.synchronizedList(new CopyOnWriteArrayList<>());

    // Simulates a held right click. It saves the offhand item, puts a shield in its place, tracks
    // the player and starts a repeating task every tick. If the player is blocking within the
    // window, only the delay flag is cleared and the shield stays until stopRightClicking.
    // Otherwise the task calls stopRightClicking itself.
    public static void startRightClicking(CorePlayer player) {
        // Servers at 1.8 or below have no offhand slot, so the feature does nothing there.
        if (Main.getCore().getNMS().getRealVersion().isLowerOrEqual("1.8")) return;

        // Players already tracked are skipped. So are players whose right_click_hold.delayed flag
        // is still set from an earlier start or stop.
        if (player == null || RIGHT_CLICKING.contains(player)) return;
        if (player.getCustomInfo("right_click_hold.delayed", false)) return;

        player.setCustomInfo("right_click.previously_held_item", player.getItemInOffHand());

        // The material is resolved by name at runtime; valueOf throws IllegalArgumentException if
        // the running server has no SHIELD constant.
        player.setItemInOffHand(new ItemStack(Material.valueOf("SHIELD")));
        RIGHT_CLICKING.add(player);
        player.setCustomInfo("right_click_hold.delayed", true);
        // An AtomicInteger is used because the lambda can only capture effectively final locals
        // but still needs a mutable counter.
        AtomicInteger ticks = new AtomicInteger();
        SchedulerManager schedulerManager = Main.getCore().getSchedulerManager();
        // A random UUID gives each start its own task alias, so the cancel calls below stop only
        // this task.
        CoreTask coreTask = new CoreTask(UUID.randomUUID().toString());
        coreTask.setTaskId(schedulerManager.createSyncRepeatingTask(() -> {
            // getAndIncrement returns the old value, so the counter reads 0 to 12 on the first 13
            // runs and this branch first fires on the 14th run, when it reads 13.
            if (ticks.getAndIncrement() > 12) {
                // Still not blocking after the window, so the flag is cleared and the offhand
                // restored. stopRightClicking then sets the same flag again for its own 10-tick
                // window.
                if (!player.isBlocking()) {
                    player.setCustomInfo("right_click_hold.delayed", false);
                    stopRightClicking(player);
                }

                // The task is cancelled whether or not the player was blocking at this point.
                schedulerManager.cancelTask(coreTask.getTaskAlias());
                return;
            }

            // Blocking was detected early: the shield stays and the player remains in
            // RIGHT_CLICKING until stopRightClicking is called.
            if (player.isBlocking()) {
                player.setCustomInfo("right_click_hold.delayed", false);
                schedulerManager.cancelTask(coreTask.getTaskAlias());
                return;
            }
        }, 1L, 1L, coreTask.getTaskAlias()));
    }

    // Ends the simulation. If a shield is in the offhand, the stored item is put back and the stop
    // and hold flags are set for 10 ticks before the player is untracked. Otherwise the player is
    // untracked at once.
    public static void stopRightClicking(CorePlayer player) {
        if (Main.getCore().getNMS().getRealVersion().isLowerOrEqual("1.8")) return;

        if (player == null || !RIGHT_CLICKING.contains(player)) return;

        final String RIGHT_CLICK_STOP = "right_click.stop";
        final String RIGHT_CLICK_STOP_DELAYED = "right_click.stop_delayed";
        // This is the same key that startRightClicking checks, so setting it to true here rejects
        // new starts until the delayed task clears it.
        final String RIGHT_CLICK_HOLD = "right_click_hold.delayed";

        // The match is by material name, so any material whose name contains SHIELD counts as the
        // fake shield.
        if (player.getItemInOffHand() != null && player.getItemInOffHand().getType().name().contains("SHIELD")) {
            // Puts back the item that startRightClicking saved under
            // right_click.previously_held_item.
            player.setItemInOffHand((ItemStack)player.getCustomInfo("right_click.previously_held_item"));
            player.setCustomInfo(RIGHT_CLICK_STOP, true);
            player.setCustomInfo(RIGHT_CLICK_HOLD, true);
            player.setCustomInfo(RIGHT_CLICK_STOP_DELAYED, false);

            // After 10 ticks, on an async thread, the flags are cleared and the player is dropped.
            // The loop removes every duplicate entry, since remove(Object) drops only the first
            // match.
            Main.getCore().getSchedulerManager().runTaskLaterAsynchronously(() -> {
                player.setCustomInfo(RIGHT_CLICK_STOP, false);
                player.setCustomInfo(RIGHT_CLICK_HOLD, false);

                while (RIGHT_CLICKING.contains(player)) RIGHT_CLICKING.remove(player);
            }, 10L);
        }
        else {
            while (RIGHT_CLICKING.contains(player)) RIGHT_CLICKING.remove(player);
        }
    }

    // Returns a snapshot copy, so callers can iterate or change it without touching the shared
    // list.
    public static List<CorePlayer> getPlayersRightClicking() {
        return new ArrayList<>(RIGHT_CLICKING);
    }

    // Always throws, so the return null that callers write after it is never reached. A null from
    // argument throws NullPointerException from getClass instead.
    private static void throwNotImplemented(String objective, Object from) {
        throw new NotImplementedException("Getting " + objective + " from a(n) " + from.getClass().getCanonicalName() + " has not been implemented yet.");
    }

    // Top-level shortcut that delegates to PlayerType.getCraftPlayer and keeps its checked
    // exceptions.
    public static Object getCraftPlayer(Object player) throws InvocationTargetException, IllegalAccessException {
        return PlayerType.getCraftPlayer(player);
    }

    // Unlike PlayerType.getEntityPlayer, this routes through getHandle, which wraps reflection
    // failures in DummyException rather than declaring checked exceptions.
    public static Object getEntityPlayer(Object player) {
        return getHandle(player);
    }

    // An EntityPlayer is returned unchanged; anything else is converted to a CraftPlayer and its
    // getHandle is invoked. Every failure, including an unsupported type, is printed and rethrown
    // as DummyException.
    public static Object getHandle(Object player) {
        try {
            if (PlayerType.getPlayerType(player) == PlayerType.ENTITY_PLAYER) return player;

            return NMSClasses.CraftPlayer$getHandle.invoke(getCraftPlayer(player));
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Reads the EntityPlayer's playerConnection field reflectively, using the field reference held
    // by NMSClasses.
    public static Object getPlayerConnection(Object player) {
        try {
            return NMSClasses.EntityPlayer$playerConnection.get(getHandle(player));
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Sends an already-built NMS packet. From 1.17 it goes through the NetworkManager's send
    // method, and below that through the PlayerConnection's. Both objects are resolved before the
    // version check, so a failing field lookup aborts either path.
    public static void sendPacket(Object player, Object packet) {
        try {
            Object playerConnection = getPlayerConnection(player);
            Object networkManager = getNetworkManager(playerConnection);

            if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.17")) {
                NMSClasses.NetworkManager$sendPacket.invoke(networkManager, packet);
            }
            else {
                NMSClasses.PlayerConnection$sendPacket.invoke(playerConnection, packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Fires a CPacketSentEvent first, and listeners may cancel it or replace the packet. If
    // resolving the CorePlayer fails reflectively, the error is printed and the original packet is
    // still sent. A null result from toNMS means nothing is sent.
    public static void sendPacket(Object player, CPacket packet) {
        try {
            CPacketSentEvent event = new CPacketSentEvent(packet, PlayerType.getCorePlayer(player));
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            packet = event.getPacket();
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        Object nmsPacket = packet.toNMS();
        if (nmsPacket == null) return;

        sendPacket(player, nmsPacket);
    }

    // Converts the wrapper once and broadcasts the NMS packet. This path fires no
    // CPacketSentEvent, unlike sendPacket(Object, CPacket).
    private static void sendPacketToAll(CPacket packet, Object... exceptions) throws InvocationTargetException, IllegalAccessException {
        Object nmsPacket = packet.toNMS();

        if (nmsPacket == null) return;

        sendPacketToAll(nmsPacket, exceptions);
    }

    // Sends one packet to every online player except those listed. Exceptions may be in any
    // supported player form and are normalised to Bukkit Players for the contains check. An
    // unsupported exception object makes the call fail before anything is sent.
    public static void sendPacketToAll(Object packet, Object... exceptions) throws InvocationTargetException, IllegalAccessException {
        Collection<? extends Player> players = Collections.unmodifiableCollection(Bukkit.getOnlinePlayers());
        List<Player> exceptionsPlayer = new ArrayList<>();
        for (Object exception : exceptions) {
            exceptionsPlayer.add(PlayerType.getPlayer(exception));
        }

        for (Player player : players) {
            if(exceptionsPlayer.contains(player)) continue;
            sendPacket(player, packet);
        }
    }

    // Reads the ping field of the EntityPlayer reflectively; failures become DummyException.
    public static int getPing(Player player) {
        try {
            return NMSClasses.EntityPlayer$ping.getInt(getEntityPlayer(player));
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Resolves the player's connection first, then reads its network manager.
    public static Object getNetworkManager(Player player) {
        return getNetworkManager(getPlayerConnection(player));
    }

    // Overloads are chosen by static type, so any argument declared as Object lands here and must
    // already be a PlayerConnection, as it is in sendPacket.
    public static Object getNetworkManager(Object playerConnection) {
        try {
            return NMSClasses.PlayerConnection$networkManager.get(playerConnection);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Walks from the player down to the connection and network manager, then reads the channel.
    public static Object getChannel(Player player) {
        return getChannelFromNetworkManager(getNetworkManager(player));
    }

    // Same walk as getChannel, but starting from an already-resolved PlayerConnection.
    public static Object getChannelFromConnection(Object playerConnection) {
        return getChannelFromNetworkManager(getNetworkManager(playerConnection));
    }

    // Returns the NetworkManager's channel field as a plain Object.
    public static Object getChannelFromNetworkManager(Object networkManager) {
        try {
            return NMSClasses.NetworkManager$channel.get(networkManager);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Unwraps the CorePlayer to its Bukkit Player, then resolves the EntityPlayer.
    public static Object getActiveContainer(CorePlayer player) {
        return getActiveContainer(getEntityPlayer(player.getPlayer()));
    }

    public static Object getActiveContainer(Player player) {
        return getActiveContainer(getEntityPlayer(player));
    }

    // Reads the activeContainer field declared on EntityHuman from the given entity; the overloads
    // above resolve that entity first.
    public static Object getActiveContainer(Object entityPlayer) {
        try {
            return NMSClasses.EntityHuman$activeContainer.get(entityPlayer);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    // Retitles the open window without new contents; with null content, the container type comes
    // from the open top inventory's size.
    public static void updateInventory(Player player, String name) {
        updateInventory(player, name, null);
    }

    public static void updateInventory(Player player, String name, List<ItemStack> content) {
        // The container type is derived from a size: the open top inventory's size when content is
        // null, otherwise content.size(). For example, a 27-item list picks whatever ContainerType
        // maps to 27 slots.
        updateInventory(player, name, content, content == null ? ContainerType.getFromSize(player.getOpenInventory().getTopInventory().getSize()) : ContainerType.getFromSize(content.size()));
    }

    public static void updateInventory(Player player, String name, List<ItemStack> content, ContainerType containerType) {
        updateInventory(player, name, content, containerType, false);
    }

    // Retitles the player's current window by sending an open-window packet with the same window
    // id, then optionally fills it. With packetMask false, items are written into the server-side
    // container and the inventory is updated. With packetMask true, they are only sent to the
    // client in a window-items packet, leaving the server container unchanged.
    public static void updateInventory(Player player, String name, List<ItemStack> content, ContainerType containerType, boolean packetMask) {
        Version version = Main.getCore().getNMS().getRealVersion();

        try {
            Object entityPlayer = getEntityPlayer(player);
            Object activeContainer = getActiveContainer(entityPlayer);
            // Reusing the active container's window id makes the packet target the window the
            // player already has open.
            int windowId = NMSClasses.Container$windowId.getInt(activeContainer);

            boolean legacy = version.isLegacy();
            Constructor<?> constructor = Packets.PacketPlayOutOpenWindow$constructor;
            // The title is wrapped in a ChatMessage with an empty format-argument array.
            Object newName = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(name, new Object[0]);

            Object packet;
            // Legacy servers take the window type as a string name plus a slot count; newer ones
            // take a Containers constant instead.
            if (legacy) {
                packet = constructor.newInstance(
                        windowId,
                        containerType.getLegacyName(),
                        newName,
                        containerType.getInventorySize()
                );
            } else {
                String containerTypeFieldName = containerType.name();

                Object container;
                // Below 1.17, Containers has a field named after the enum constant. From 1.17, the
                // NMSClasses holder's static field named Containers$ plus that name is read, and
                // its value must itself be a Field for the cast below.
                if (version.isLower("1.17")) {
                    container = NMSClasses.Containers.getDeclaredField(containerTypeFieldName);
                } else {
                    container = NMSClasses.NMSCLASSES.getDeclaredField("Containers$" + containerTypeFieldName).get(null);
                }

                // get(null) reads the static Containers constant from the resolved Field.
                packet = constructor.newInstance(windowId, ((Field)container).get(null), newName);
            }

            sendPacket(entityPlayer, packet);

            // With no content, only the title changes.
            if (content == null || content.size() == 0) return;

            if (!packetMask) {
                if (content != null) {
                    for (int i = 0; i < content.size(); i++) {
                        // Per-slot writes depend on the version. Above 1.17, the mapped setItem
                        // also takes the container's stateId. Above 1.14, the Bukkit view's top
                        // inventory is set. Otherwise the legacy NMS setItem is used. The checks
                        // are strict, so exactly 1.17 takes the Bukkit-view branch.
                        if (version.isHigher("1.17")) {
                            NMSClasses
                                    .buildMethodParameters(
                                            NMSClasses.Container,
                                            Main.getCore().getNMS().getMappings().Container$setItem()
                                    )
                                    .invoke(activeContainer, i, NMSClasses.Container$stateId.get(activeContainer), new CoreItemStack(content.get(i)).getNMSItem());
                        }
                        else if (version.isHigher("1.14")) {
                            ((InventoryView) NMSClasses.Container$getBukkitView.invoke(activeContainer))
                                    .getTopInventory()
                                    .setItem(i, content.get(i));
                        } else {
                            NMSClasses.Container$setItem.invoke(activeContainer, i, new CoreItemStack(content.get(i)).getNMSItem());
                        }
                    }
                }
                // Resends the player's inventory state after the server-side writes.
                player.updateInventory();
            }

            // Client-only path: the items go out in one window-items packet and never enter the
            // server container.
            if (content != null && packetMask) {
                Constructor<?> packetPlayOutWindowItemsConstructor = NMSClasses.buildConstructor(
                        Packets.PacketPlayOutWindowItems,
                        Main.getCore().getNMS().getMappings().PacketPlayOutWindowItems$constructor()
                );

                List<Object> nmsItemStacks = CoreItemStack.bukkitItemStackListToNMSList(content);
                // From 1.11 the packet takes a NonNullList, and earlier the plain NMS list.
                // stateId is read from 1.17 and is 0 otherwise. Only the 1.18+ constructor uses
                // it, along with a null fourth argument.
                Object nonNullList = version.isHigherOrEqual("1.11") ? CoreItemStack.nmsItemStackListToNonNullList(nmsItemStacks) : null;
                int stateId = version.isHigherOrEqual("1.17") ? (int) NMSClasses.Container$stateId.get(activeContainer) : 0;

                Object packetPlayOutWindowItems;
                if (version.isHigherOrEqual("1.18")) {
                    packetPlayOutWindowItems = packetPlayOutWindowItemsConstructor.newInstance(windowId, stateId, nonNullList, null);
                }
                else if (version.isHigherOrEqual("1.11")) {
                    packetPlayOutWindowItems = packetPlayOutWindowItemsConstructor.newInstance(windowId, nonNullList);
                }
                else {
                    packetPlayOutWindowItems = packetPlayOutWindowItemsConstructor.newInstance(windowId, nmsItemStacks);
                }
                
                sendPacket(entityPlayer, packetPlayOutWindowItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

	// Unpacks a Skin into the value and signature pair that the array overload expects.
	public static void changeSkin(Object player, Skin skinResources) throws InvocationTargetException, IllegalAccessException, InstantiationException {
		changeSkin(player, new String[] { skinResources.getValue(), skinResources.getSignature() });
	}

	// Puts skinResources[0] as the value and skinResources[1] as the signature into the textures
	// property, so the array needs at least two entries. Everyone then gets a tab-list
	// REMOVE_PLAYER and ADD_PLAYER for this player, and respawnPlayer refreshes the player's own
	// client.
	public static void changeSkin(Object player, String[] skinResources) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        Object handle = getHandle(player);
        Player bukkitPlayer = PlayerType.getPlayer(player);
        // The assert only runs with assertions enabled; unsupported types already throw inside
        // getPlayer.
        assert bukkitPlayer != null;
        Object craftPlayer = getCraftPlayer(player);
        
		GameProfile gameProfile = CraftPlayerUtils.getGameProfile(craftPlayer);
		// removeAll runs first so the profile ends up with exactly one textures property.
		gameProfile.getProperties().removeAll("textures");
		gameProfile.getProperties().put("textures", new Property("textures", skinResources[0], skinResources[1]));

		// Each packet pairs an EnumPlayerInfoAction constant, read by name, with an EntityPlayer
		// array built from the handle, matching the constructor's array parameter.
		Object tabRemove = Packets.PacketPlayOutPlayerInfo
				.getConstructor(
						Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction,
						NMSClasses.EntityPlayer.getArrayClass()
				)
				.newInstance(
						Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction.getDeclaredFieldValue(null, "REMOVE_PLAYER"),
						NMSClasses.EntityPlayer.getArray(handle)
				);

		Object tabAdd = Packets.PacketPlayOutPlayerInfo
				.getConstructor(
						Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction,
						NMSClasses.EntityPlayer.getArrayClass()
				)
				.newInstance(
						Packets.PacketPlayOutPlayerInfo$EnumPlayerInfoAction.getDeclaredFieldValue(null, "ADD_PLAYER"),
						NMSClasses.EntityPlayer.getArray(handle)
				);

		// Sent in this order: the removal first, then the re-add carrying the updated profile.
		sendPacketToAll(tabRemove);
		sendPacketToAll(tabAdd);

		respawnPlayer(player);
	}


	@SuppressWarnings({ "ConstantConditions", "deprecation" })
	public static void respawnPlayer(Object player) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        Object handle = getHandle(player);
        Player bukkitPlayer = PlayerType.getPlayer(player);
        assert bukkitPlayer != null;
        Object craftPlayer = getCraftPlayer(player);

		Version version = Main.getCore().getNMS().getRealVersion();
		
		// Scheduled as a sync task with no delay, so it runs on the main thread after this method
		// returns.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getCore(), () -> {
			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                onlinePlayer.hidePlayer(bukkitPlayer);
                onlinePlayer.showPlayer(bukkitPlayer);
            }
		});

        Object world = NMSClasses.Entity$getWorld.invoke(handle);

        // worldData is read by field name from the NMS World; the world type is fetched only below
        // 1.16, where the respawn constructors need it.
        Object worldData = NMSClasses.World.getDeclaredFieldValue(world, "worldData");
        Object difficulty = NMSClasses.WorldData$getDifficulty.invoke(worldData);
        Object worldType = version.isLower("1.16") ? NMSClasses.WorldData.invokeMethod(worldData, "getWorldType") : null;

        World.Environment environment = bukkitPlayer.getWorld().getEnvironment();
        int dimension;
        if (version.isLegacy()) {
            // Legacy servers use the Bukkit environment id directly. Newer ones map NETHER to -1,
            // THE_END to 1 and everything else to 0.
            dimension = environment.getId();
        }
        else {
            dimension = environment.equals(World.Environment.NETHER) ? -1 : environment.equals(World.Environment.THE_END) ? 1 : 0;
        }

        Object playerInteractManager = NMSClasses.EntityPlayer.getDeclaredFieldValue(handle, "playerInteractManager");
        Object gameModeEnum = NMSClasses.PlayerInteractManager.invokeMethod(playerInteractManager, "getGameMode");

        // The game mode is round-tripped through getId and the static getById, yielding the
        // EnumGameMode constant the packet constructors take.
        int gameModeId = (int) NMSClasses.EnumGameMode.getDeclaredMethod("getId").invoke(gameModeEnum);
        Object gameMode = NMSClasses.EnumGameMode.getMethod("getById", int.class).invoke(null, gameModeId);

        Object dimensionManager = null;
        Object dimensionKey = null;
        Object typeKey = null;
        boolean isDebugWorld = false;
        boolean isFlatWorld = false;
        // Above 1.9 up to 1.15, the DimensionManager comes from a static lookup by dimension
        // number. Above 1.15, it is read from the world server along with the dimension key, the
        // type key (below 1.16.2 only), and the debug and flat flags. At 1.9 or below, these stay
        // null or false.
        if (version.isHigher("1.9") && version.isLowerOrEqual("1.15")) {
                dimensionManager = NMSClasses.DimensionManager
                        .getDeclaredMethod("a", int.class)
                        .invoke(null, dimension);
        }
        else if (version.isHigher("1.15")) {
            Object worldServer = NMSClasses.EntityPlayer.invokeMethod(handle, "getWorldServer");
            dimensionManager = NMSClasses.WorldServer.invokeMethod(worldServer, "getDimensionManager");
            dimensionKey = NMSClasses.WorldServer.invokeMethod(world, "getDimensionKey");
            if (version.isLower("1.16.2")) {
                typeKey = NMSClasses.WorldServer.invokeMethod(world, "getTypeKey");
            }
            isDebugWorld = (boolean) NMSClasses.WorldServer.invokeMethod(world, "isDebugWorld");
            isFlatWorld = (boolean) NMSClasses.WorldServer.invokeMethod(world, "isFlatWorld");
        }

        long seed = bukkitPlayer.getWorld().getSeed();

        Object packetRespawn;
        // The constructor is chosen by version. Legacy takes the numeric dimension and below 1.14
        // a DimensionManager with difficulty. Below 1.15 difficulty is dropped and below 1.16 the
        // seed is added. From 1.16, key-based forms take the game mode twice plus three booleans.
        if (version.isLegacy()) {
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            int.class,
                            NMSClasses.EnumDifficulty,
                            NMSClasses.WorldType,
                            NMSClasses.EnumGameMode
                    )
                    .newInstance(
                            dimension,
                            difficulty,
                            worldType,
                            gameMode
                    );
        } else if (version.isLower("1.14")) {
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            NMSClasses.DimensionManager,
                            NMSClasses.EnumDifficulty,
                            NMSClasses.WorldType,
                            NMSClasses.EnumGameMode
                    )
                    .newInstance(
                            dimensionManager,
                            difficulty,
                            worldType,
                            gameMode
                    );
        } else if (version.isLower("1.15")) {
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            NMSClasses.DimensionManager,
                            NMSClasses.WorldType,
                            NMSClasses.EnumGameMode
                    )
                    .newInstance(
                            dimensionManager,
                            worldType,
                            gameMode
                    );
        } else if (version.isLower("1.16")) {
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            NMSClasses.DimensionManager,
                            long.class,
                            NMSClasses.WorldType,
                            NMSClasses.EnumGameMode
                    )
                    .newInstance(
                            dimensionManager,
                            seed,
                            worldType,
                            gameMode
                    );
        } else if (version.isLower("1.16.2")) {
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            NMSClasses.TypeKey,
                            NMSClasses.DimensionKey,
                            long.class,
                            NMSClasses.EnumGameMode,
                            NMSClasses.EnumGameMode,
                            boolean.class,
                            boolean.class,
                            boolean.class
                    )
                    .newInstance(
                            typeKey,
                            dimensionKey,
                            seed,
                            gameMode,
                            gameMode,
                            isDebugWorld,
                            isFlatWorld,
                            true
                    );
        } else {
            // From 1.16.2, the first argument is the DimensionManager instead of a type key.
            packetRespawn = Packets.PacketPlayOutRespawn
                    .getConstructor(
                            NMSClasses.DimensionManager,
                            NMSClasses.DimensionKey,
                            long.class,
                            NMSClasses.EnumGameMode,
                            NMSClasses.EnumGameMode,
                            boolean.class,
                            boolean.class,
                            boolean.class
                    )
                    .newInstance(
                            dimensionManager,
                            dimensionKey,
                            seed,
                            gameMode,
                            gameMode,
                            isDebugWorld,
                            isFlatWorld,
                            true
                    );
        }

        Location location = bukkitPlayer.getLocation();
        Object teleportPacket;
        // Above 1.8 the position constructor takes an extra int, passed as 0. The empty set means
        // no coordinate is relative, so the client is placed at the absolute location.
        if (version.isHigher("1.8")) {
            teleportPacket = Packets.PacketPlayOutPosition
                    .getConstructor(
                            double.class,
                            double.class,
                            double.class,
                            float.class,
                            float.class,
                            Set.class,
                            int.class
                    )
                    .newInstance(
                            location.getX(),
                            location.getY(),
                            location.getZ(),
                            location.getYaw(),
                            location.getPitch(),
                            Collections.emptySet(),
                            0
                    );
        }
        else {
            teleportPacket = Packets.PacketPlayOutPosition
                    .getConstructor(
                            double.class,
                            double.class,
                            double.class,
                            float.class,
                            float.class,
                            Set.class
                    )
                    .newInstance(
                            location.getX(),
                            location.getY(),
                            location.getZ(),
                            location.getYaw(),
                            location.getPitch(),
                            Collections.emptySet()
                    );
        }

        // Carries the currently held hotbar slot, so the client's selection matches the server
        // after the respawn.
        Object setHeldSlotPacket = Packets.PacketPlayOutHeldItemSlot
                .getConstructor(int.class)
                .newInstance(bukkitPlayer.getInventory().getHeldItemSlot());

        // The respawn packet goes first. The abilities update, position and held slot follow it,
        // so they apply to the respawned client.
        sendPacket(player, packetRespawn);

        NMSClasses.EntityPlayer.invokeMethod(handle, "updateAbilities");

        sendPacket(player, teleportPacket);
        sendPacket(player, setHeldSlotPacket);

        // These server-side calls resend health, inventory and health state to the client after
        // the respawn.
        NMSClasses.CraftPlayer.invokeMethod(craftPlayer, "updateScaledHealth");
        NMSClasses.CraftPlayer.invokeMethod(craftPlayer, "updateInventory");
        NMSClasses.EntityPlayer.invokeMethod(handle, "triggerHealthUpdate");

        // Toggles op off and on and recalculates permissions on the main thread; the player still
        // ends up an operator.
        if(bukkitPlayer.isOp()) {
            Bukkit.getScheduler().runTask(Main.getCore(), () -> {
                bukkitPlayer.setOp(false);
                bukkitPlayer.setOp(true);
                bukkitPlayer.recalculatePermissions();
            });
        }
    }
	
	// requireNonNull turns an unresolved player into a NullPointerException before spigot() is
	// called.
	public static Player.Spigot getSpigot(Object player) throws InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		return Objects.requireNonNull(PlayerType.getPlayer(player)).spigot();
	}
	
	// Returns the first textures property as a value and signature pair, or null when the profile
	// has none.
	public static String[] getPlayerSkin(Object player) throws InvocationTargetException, IllegalAccessException{
        Object craftPlayer = getCraftPlayer(player);
		
		GameProfile gameProfile  = CraftPlayerUtils.getGameProfile(craftPlayer);
		
		Iterator<?> iterator = gameProfile.getProperties().get("textures").iterator();
		if(!iterator.hasNext()) return null;
		Property property = (Property) iterator.next();
		return new String[] {property.getValue(), property.getSignature()};
	}

    // Looks up a username's skin over HTTP in two blocking steps. The profile API, whose base
    // comes from the ultracore.mojang.api property, gives the id. The session server, from
    // ultracore.mojang.sessionserver, returns the profile, and unsigned=false asks for signatures.
    // The first property is taken. IOException and IllegalStateException are logged and yield
    // null.
    public static String[] getPlayerSkin(String name) {
        try {
            URL uuidUrl = new URL(System.getProperty("ultracore.mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
            InputStreamReader uuidReader = new InputStreamReader(uuidUrl.openStream());
            String uuid = new JsonParser().parse(uuidReader).getAsJsonObject().get("id").getAsString();
            uuidReader.close();
            InputStreamReader profileReader = new InputStreamReader(new URL(System.getProperty("ultracore.mojang.sessionserver", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + uuid + "?unsigned=false").openStream());
            // properties.get(0) assumes the textures entry is the first element of the properties
            // array.
            JsonObject textureProperty = new JsonParser().parse(profileReader).getAsJsonObject().get("properties").getAsJsonArray().get(0).getAsJsonObject();
            profileReader.close();
            String texture = textureProperty.get("value").getAsString();
            String signature = textureProperty.get("signature").getAsString();

            return new String[]{texture, signature};
        } catch (IOException | IllegalStateException e) {
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("&cCould not get skin data for the username \"&e%&c\" from session servers!", name));
            e.printStackTrace();
        }

        return null;
    }

}
