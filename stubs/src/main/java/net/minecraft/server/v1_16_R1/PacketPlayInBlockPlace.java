// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInBlockPlace (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The player's client using the item in hand (right click in the air). */
public class PacketPlayInBlockPlace implements Packet {
}
