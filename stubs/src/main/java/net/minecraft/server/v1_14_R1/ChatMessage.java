// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_14_R1.ChatMessage (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_14_R1;

public class ChatMessage implements IChatBaseComponent {

    public ChatMessage(String key, Object... args) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
