// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutHeldItemSlot (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutHeldItemSlot implements Packet {

    private final int slot;

    public PacketPlayOutHeldItemSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public String toString() {
        return "slot: " + slot;
    }
}
