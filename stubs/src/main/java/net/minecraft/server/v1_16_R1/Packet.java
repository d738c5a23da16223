// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.Packet (no registry serves it).
package net.minecraft.server.v1_16_R1;

/**
 * A packet between the server and one player's client. Its toString() reads as what the player gets, e.g.
 * "title: Welcome", and is what the stand-in's connection prints for an outgoing packet.
 */
public interface Packet {
}
