// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutAbilities (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.entity.Player;

/** What the player may do: fly, and at which speeds. */
public class PacketPlayOutAbilities implements Packet {

    private final boolean flying, canFly;
    private final float walkSpeed;

    public PacketPlayOutAbilities(Player player) {
        this.flying = player.isFlying();
        this.canFly = player.getAllowFlight();
        this.walkSpeed = player.getWalkSpeed();
    }

    @Override
    public String toString() {
        return "abilities: " + (canFly ? "may fly" : "may not fly") + (flying ? ", flying" : "") + ", walk speed " + walkSpeed;
    }
}
