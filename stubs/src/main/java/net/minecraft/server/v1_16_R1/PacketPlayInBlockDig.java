// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInBlockDig (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The player's client digging, dropping, swapping hands or letting go of the use-item button (d() says which). */
public class PacketPlayInBlockDig implements Packet {

    private final EnumPlayerDigType type;

    public PacketPlayInBlockDig(EnumPlayerDigType type) {
        this.type = type;
    }

    public EnumPlayerDigType d() {
        return type;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_ITEM_WITH_OFFHAND
    }
}
