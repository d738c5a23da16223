// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_13_R2.PacketPlayOutChat (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutChat implements Packet {

    public PacketPlayOutChat(IChatBaseComponent text, ChatMessageType type) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
