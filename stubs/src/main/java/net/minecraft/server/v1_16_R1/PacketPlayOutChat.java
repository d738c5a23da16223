// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutChat (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.UUID;

public class PacketPlayOutChat implements Packet {

    private final IChatBaseComponent message;
    private final ChatMessageType type;
    private final UUID sender;

    public PacketPlayOutChat(IChatBaseComponent message, ChatMessageType type, UUID sender) {
        this.message = message;
        this.type = type;
        this.sender = sender;
    }

    @Override
    public String toString() {
        return (type == ChatMessageType.GAME_INFO ? "actionbar: " : "chat: ") + message.getString();
    }
}
