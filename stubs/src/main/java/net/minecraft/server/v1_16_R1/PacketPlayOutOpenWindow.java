// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Opens (or, with the id of the open window, re-titles) an inventory window on the client. */
public class PacketPlayOutOpenWindow implements Packet {

    private final int windowId;
    private final Containers type;
    private final IChatBaseComponent title;

    public PacketPlayOutOpenWindow(int windowId, Containers type, IChatBaseComponent title) {
        this.windowId = windowId;
        this.type = type;
        this.title = title;
    }

    @Override
    public String toString() {
        return "inventory: " + title.getString() + " (" + type.getSize() + ")";
    }
}
