/*
 * Sends titles, subtitles and action-bar text on a v1_12_R1 server using its server classes
 * directly rather than reflection. It builds a ChatMessage component from the colour-formatted
 * text and writes packets to the player's connection. Every method casts the Player to that
 * version's CraftPlayer, so it must be one.
 */
package shop.ultracore.core.nms.titles;

import it.ralrator.utilities.Strings;

import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Titles1_12_R1 {

    public void sendTitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {
        this.sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, PacketPlayOutTitle.EnumTitleAction.TITLE);
    }

    public void sendSubtitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {
        this.sendPacketPlayOutChat(player, message, fadeIn, fadeOut, showTime, PacketPlayOutTitle.EnumTitleAction.SUBTITLE);
    }

    /**
     * Sends a single GAME_INFO chat packet. fadeIn, fadeOut and showTime are accepted but not
     * used.
     */
    public void sendActionbar(Player player, String message, int fadeIn, int fadeOut, int showTime) {
        IChatBaseComponent chatTitle = new ChatMessage(Strings.spigotColorFormatter(message));
        PacketPlayOutChat bar = new PacketPlayOutChat(chatTitle, ChatMessageType.GAME_INFO);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
    }

    /**
     * The text packet is written before the timing packet. The timing constructor takes fadeIn,
     * showTime, fadeOut in that order, so showTime sits between the two fades.
     */
    private void sendPacketPlayOutChat(Player player, String message, int fadeIn, int fadeOut, int showTime, PacketPlayOutTitle.EnumTitleAction titleAction) {
        IChatBaseComponent chatTitle = new ChatMessage(Strings.spigotColorFormatter(message));
        PacketPlayOutTitle title = new PacketPlayOutTitle(titleAction, chatTitle);
        PacketPlayOutTitle length = new PacketPlayOutTitle(fadeIn,showTime, fadeOut);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(title);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(length);
    }

}
