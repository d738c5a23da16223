// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutEntityMetadata (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** An entity's changed data values (only its id is kept here). */
public class PacketPlayOutEntityMetadata implements Packet {

    private final int entityId;

    public PacketPlayOutEntityMetadata(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public String toString() {
        return "metadata: entity " + entityId;
    }
}
