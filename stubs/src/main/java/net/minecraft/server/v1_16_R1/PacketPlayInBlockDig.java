// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInBlockDig (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The player's client letting go of the use-item button (d() says so; digging, dropping and swapping hands are not sent here). */
public class PacketPlayInBlockDig implements Packet {

    private final EnumPlayerDigType type;

    public PacketPlayInBlockDig(EnumPlayerDigType type) {
        this.type = type;
    }

    public EnumPlayerDigType d() {
        return type;
    }

    public enum EnumPlayerDigType {
        RELEASE_USE_ITEM
    }
}
