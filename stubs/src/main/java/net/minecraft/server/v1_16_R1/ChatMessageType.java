// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ChatMessageType (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Where a chat packet's text shows: above the hot bar (GAME_INFO). */
public enum ChatMessageType {
    GAME_INFO((byte) 2);

    private final byte id;

    ChatMessageType(byte id) {
        this.id = id;
    }

    public byte a() {
        return id;
    }
}
