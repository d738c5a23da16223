// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutUpdateHealth (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutUpdateHealth implements Packet {

    private final float health;
    private final int food;

    public PacketPlayOutUpdateHealth(float health, int food) {
        this.health = health;
        this.food = food;
    }

    @Override
    public String toString() {
        return "health: " + health + ", food " + food;
    }
}
