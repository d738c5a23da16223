// Stand-in for the Bukkit API's org.bukkit.entity.Player (no registry serves Bukkit).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

    @Override
    String getName();

    String getDisplayName();

    void setDisplayName(String name);

    String getPlayerListName();

    void setPlayerListName(String name);

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    boolean performCommand(String command);

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    int getFoodLevel();

    void setFoodLevel(int value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    float getWalkSpeed();

    void setWalkSpeed(float value);

    void setCompassTarget(Location location);

    void updateInventory();

    @Deprecated
    void hidePlayer(Player player);

    @Deprecated
    void showPlayer(Player player);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playEffect(Location location, Effect effect, int data);

    /** Title and subtitle (either may be null); times in ticks. */
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    /**
     * Player.Spigot is also empty in this stub, while Spigot's declares the extra player calls.
     */
    @Override
    Spigot spigot();

    /** Spigot's extra player API. */
    class Spigot extends Entity.Spigot {
    }
}
