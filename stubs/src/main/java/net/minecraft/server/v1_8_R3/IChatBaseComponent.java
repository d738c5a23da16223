// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_8_R3.IChatBaseComponent (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
}
