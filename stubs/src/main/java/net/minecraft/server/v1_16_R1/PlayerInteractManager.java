// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PlayerInteractManager (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Holds what a player may do to the world: its game mode (kept by the Bukkit player). */
public class PlayerInteractManager {

    public final EntityPlayer player;

    public PlayerInteractManager(EntityPlayer player) {
        this.player = player;
    }

    public EnumGamemode getGameMode() {
        return EnumGamemode.of(player.getBukkitEntity().getGameMode());
    }
}
