// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutCloseWindow (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutCloseWindow implements Packet {

    private final int windowId;

    public PacketPlayOutCloseWindow(int windowId) {
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        return "inventory: closed window " + windowId;
    }
}
