// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInCustomPayload (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Data a client mod or the client itself sends on a named channel (e.g. minecraft:brand). */
public class PacketPlayInCustomPayload implements Packet {

    public MinecraftKey tag;
    public PacketDataSerializer data;

    public PacketPlayInCustomPayload(MinecraftKey tag, PacketDataSerializer data) {
        this.tag = tag;
        this.data = data;
    }
}
