/*
 * When enabled in config, replaces normal chat with a server-wide broadcast of the display name
 * and message in colour.
 */
package shop.ultracore.core.chat;

import it.ralrator.utilities.Strings;

import org.bukkit.Bukkit;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.events.PlayerEvents;

public class ChatManager extends PlayerEvents {

    @Override
    public void onPlayerChat(AsyncPlayerChatEvent event, CorePlayer player) {
        if (!Main.getCore().getConfigManager().getConfig("config").getBoolean("format.enabled")) return;

        // Cancelled before the null check, so with no CorePlayer the message is neither sent by
        // the server nor broadcast.
        event.setCancelled(true);

        String format = "%1$s&7: &f%2$s";
        String message = event.getMessage();
        if (player == null) return;

        String name = player.getDisplayName();
        if (player.hasPermission("chat.color")) message = Strings.spigotColorFormatter(message);

        // Format and name are colour-translated before the message is inserted, so a player
        // without chat.color keeps their & codes as typed.
        message = String.format(Strings.spigotColorFormatter(format),
                                Strings.spigotColorFormatter(name), message);

        Bukkit.broadcastMessage(message);
    }
}
