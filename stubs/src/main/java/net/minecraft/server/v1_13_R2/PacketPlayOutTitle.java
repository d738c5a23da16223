// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_13_R2.PacketPlayOutTitle (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutTitle implements Packet {

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE
    }
}
