/*
 * Sends titles, subtitles and action-bar messages by building server chat and title packets
 * through reflection, picking constructors by server version. Titles and subtitles use the Bukkit
 * sendTitle method when NMSClasses reports it supported, and otherwise send a pair of
 * PacketPlayOutTitle packets. Action-bar messages are either sent as one chat packet or handed to
 * an ActionBarMessageTask kept in the player's custom info, which stops any earlier task first.
 * The static gameInfo is set only by the constructor, so an instance must exist before action bars
 * are sent on 1.12 and later.
 */
package shop.ultracore.core.nms.titles;

import it.ralrator.utilities.Strings;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.tasks.ActionBarMessageTask;

public class Titles {
    /**
     * Holds the ChatMessageType GAME_INFO constant, read reflectively. It stays null until an
     * instance is built on 1.12 or higher.
     */
    private static Object gameInfo;

    /**
     * Reads GAME_INFO only when the real version is at least 1.12, so on older versions the field
     * is never read.
     */
    public Titles() throws IllegalAccessException {
        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.12"))
            gameInfo = NMSClasses.ChatMessageType.getField("GAME_INFO").get(null);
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
        // A positive showTime stops the previous action-bar task, and a stored value of another
        // type is cleared instead. With showTime of 0 or less, any running task keeps going.
        if (showTime > 0) {
            Object currentTask = player.getCustomInfo("core.titles.action_bar.task");
            if (currentTask != null) {
                if (!(currentTask instanceof ActionBarMessageTask)) {
                    player.setCustomInfo("core.titles.action_bar.task", null);
                } else {
                    ((ActionBarMessageTask) currentTask).setShouldStop(true);
                }
            }
        }
        try {
            Object chatComponent = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(Strings.spigotColorFormatter(message), new Object[0]);
            Object chatPacket;
            // Legacy servers take a byte message type and versions below 1.16 take gameInfo. From
            // 1.16 on, the player's UUID is needed as well.
            if (Main.getCore().getNMS().isLegacy())
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, byte.class).newInstance(chatComponent, (byte) 2);
            else if (Main.getCore().getNMS().getRealVersion().isLower("1.16"))
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType).newInstance(chatComponent, gameInfo);
            else
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType, UUID.class).newInstance(chatComponent, gameInfo, player.getUniqueId());
            // Above 3, the message goes to an ActionBarMessageTask lasting showTime / 20 (100
            // gives 5), and the task is stored so a later call can stop it. The chat packet built
            // above is sent only on the else path.
            if (showTime > 3) {
                ActionBarMessageTask task = new ActionBarMessageTask(message, showTime / 20);
                task.execute(player);
                player.setCustomInfo("core.titles.action_bar.task", task);
            } else {
                Players.sendPacket(player, chatPacket);
            }
        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * actionName does two jobs. "title" or "subtitle", in any case, fills the matching Bukkit
     * argument. The fallback looks up a declared enum field by that exact name, so callers pass
     * "TITLE" or "SUBTITLE".
     */
    private static void sendPacketPlayOutChat(Player player, String message, int fadeIn, int fadeOut, int showTime, String actionName) {
        message = Strings.spigotColorFormatter(message);
        if (NMSClasses.isSupported(NMSClasses.Player$Bukkit$sendTitle)) {
            try {
                // Bukkit takes title, subtitle, fadeIn, stay, fadeOut, so the unused text is null
                // and showTime goes between the fades.
                NMSClasses.Player$Bukkit$sendTitle.invoke(player, actionName.equalsIgnoreCase("title") ? message : null, actionName.equalsIgnoreCase("subtitle") ? message : null, fadeIn, showTime, fadeOut);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, Packets.PacketPlayOutTitle$EnumTitleAction.getDeclaredField(actionName).get(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The timing packet is sent before the text packet. Its constructor takes fadeIn, showTime,
     * fadeOut in that order.
     */
    private static void sendPacketPlayOutChat(Player player, String message, int fadeIn, int fadeOut, int showTime, Object titleAction) {
        try {
            Object chatComponent = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(Strings.spigotColorFormatter(message), new Object[0]);
            Object titlePacket = Packets.PacketPlayOutTitle.getConstructor(Packets.PacketPlayOutTitle$EnumTitleAction, NMSClasses.IChatBaseComponent).newInstance(titleAction, chatComponent);
            Object durationPacket = Packets.PacketPlayOutTitle.getConstructor(int.class, int.class, int.class).newInstance(fadeIn, showTime, fadeOut);
            Players.sendPacket(player, durationPacket);
            Players.sendPacket(player, titlePacket);
        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
