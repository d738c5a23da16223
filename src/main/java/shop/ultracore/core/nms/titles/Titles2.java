/*
 * Uses reflection to send titles, subtitles and action-bar text, so that one class serves several
 * server versions. Constructors are chosen by the version the core's NMS handle reports. Title
 * calls resolve the action constant by name and build a timing packet and a text packet. Where
 * that enum class is absent they use the Bukkit title API instead. Action-bar calls can hand the
 * message to an ActionBarMessageTask kept in the player's custom info, and they stop the earlier
 * task first.
 */
package shop.ultracore.core.nms.titles;

import it.ralrator.utilities.Strings;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.players.Players2;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.tasks.ActionBarMessageTask;

public class Titles2 {

    /**
     * Holds the GAME_INFO chat type. It is static but set only by the constructor, so the two
     * non-legacy action-bar branches need an instance to have been built first.
     */
    private static Object gameInfo;

    public Titles2() throws IllegalAccessException {
        // Below 1.12 the lookup is skipped and gameInfo stays null.
        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.12")) gameInfo = NMSClasses.ChatMessageType.getField("GAME_INFO").get(null);
    }

    public static void sendTitle(CorePlayer player, String message, int fadeIn, int fadeOut, int showTime) {
        sendTitle(player.getPlayer(), message, fadeIn, fadeOut, showTime);
    }

    public static void sendTitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {
        sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, "TITLE");
    }

    public static void sendSubtitle(CorePlayer player, String message, int fadeIn, int fadeOut, int showTime) {
        sendSubtitle(player.getPlayer(), message, fadeIn, fadeOut, showTime);
    }

    public static void sendSubtitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {
        sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, "SUBTITLE");
    }

    public static void sendActionbar(Player player, String message, int showTime) {
        sendActionbar(Main.getCore().getPlayerManager().getCorePlayer(player), message, showTime);
    }

    public static void sendActionbar(CorePlayer player, String message, int showTime) {
        // Only a positive showTime stops the task stored under this key. With zero or less, any
        // earlier task is left as it is.
        if (showTime > 0) {
            Object currentTask = player.getCustomInfo("core.titles.action_bar.task");
            if (currentTask != null) {
                // A value under the key that is not a task is cleared instead of cast.
                if (!(currentTask instanceof ActionBarMessageTask)) {
                    player.setCustomInfo("core.titles.action_bar.task", null);
                } else {
                    ((ActionBarMessageTask) currentTask).setShouldStop(true);
                }
            }
        }
        try {
            // <String, Object[]>
            Object chatComponent = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(Strings.spigotColorFormatter(message), new Object[] {});
            Object chatPacket;
            // The branches are tried in order: the legacy byte form, then the enum form below
            // 1.16, then the form that also takes the player's UUID.
            if (Main.getCore().getNMS().isLegacy()) {
                // <IChatBaseComponent, byte>
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, byte.class).newInstance(chatComponent, (byte) 2);
            } else if (Main.getCore().getNMS().getRealVersion().isLower("1.16")) {
                // <IChatBaseComponent, ChatMessageType>
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType).newInstance(chatComponent, gameInfo);
            } else {
                // <IChatBaseComponent, ChatMessageType, UUID>
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType, UUID.class).newInstance(chatComponent, gameInfo, player.getUniqueId());
            }
            // Above 3, the task takes over with the raw message and showTime / 20 (100 gives 5, 30
            // gives 1), and it is stored so the next call can stop it. chatPacket is not sent in
            // that case. Values of 3 or less send the packet once.
            if (showTime > 3) {
                ActionBarMessageTask task = new ActionBarMessageTask(message, showTime / 20);
                task.execute(player);
                player.setCustomInfo("core.titles.action_bar.task", task);
            } else {
                Players2.sendPacket(player, chatPacket);
            }
        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static void sendPacketPlayOutChat(Player player, String message, int fadeIn, int fadeOut, int showTime, String actionName) {
        if (Packets.PacketPlayOutTitle$EnumTitleAction == null) {
            // 1.17+ has no title packet of this kind: the Bukkit API sends the title
            message = Strings.spigotColorFormatter(message);
            // Bukkit takes title, subtitle, fade-in, stay, fade-out. The slot not chosen gets
            // null, and showTime is passed as the stay time.
            player.sendTitle(actionName.equals("TITLE") ? message : null, actionName.equals("SUBTITLE") ? message : null, fadeIn, showTime, fadeOut);
            return;
        }
        try {
            // The constant is found by its field name, so actionName must match a constant of the
            // enum. An IllegalAccessException is only printed.
            sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, Packets.PacketPlayOutTitle$EnumTitleAction.getDeclaredField(actionName).get(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructors are looked up by parameter types on every call. If building a packet fails, the
     * error is printed and neither packet is sent.
     */
    private static void sendPacketPlayOutChat(Player player, String message, int fadeIn, int fadeOut, int showTime, Object titleAction) {
        try {
            Object chatComponent = NMSClasses.ChatMessage.getConstructor(new Class[]{String.class, Object[].class}).newInstance(Strings.spigotColorFormatter(message), new Object[]{});
            Object titlePacket = Packets.PacketPlayOutTitle.getConstructor(Packets.PacketPlayOutTitle$EnumTitleAction, NMSClasses.IChatBaseComponent).newInstance(titleAction, chatComponent);
            Object durationPacket = Packets.PacketPlayOutTitle.getConstructor(new Class[]{int.class, int.class, int.class}).newInstance(fadeIn, showTime, fadeOut);
            // Here the timing packet goes out before the text packet.
            Players2.sendPacket(player, durationPacket);
            Players2.sendPacket(player, titlePacket);
        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
