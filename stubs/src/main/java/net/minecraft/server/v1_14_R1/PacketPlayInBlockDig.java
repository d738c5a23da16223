// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_14_R1.PacketPlayInBlockDig (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_14_R1;

public class PacketPlayInBlockDig implements Packet {

    public EnumPlayerDigType d() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public enum EnumPlayerDigType {
        RELEASE_USE_ITEM
    }
}
