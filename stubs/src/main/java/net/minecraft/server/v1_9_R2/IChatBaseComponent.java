// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_9_R2.IChatBaseComponent (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_9_R2;

public interface IChatBaseComponent {
}
