// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_13_R1.PacketPlayInWindowClick (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_13_R1;

public class PacketPlayInWindowClick implements Packet {
}
