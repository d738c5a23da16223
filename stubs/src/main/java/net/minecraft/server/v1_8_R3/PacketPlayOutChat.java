// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_8_R3.PacketPlayOutChat (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

    public PacketPlayOutChat(IChatBaseComponent text, byte type) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
