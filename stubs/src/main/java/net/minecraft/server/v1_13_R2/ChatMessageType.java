// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_13_R2.ChatMessageType (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_13_R2;

public enum ChatMessageType {
    GAME_INFO
}
