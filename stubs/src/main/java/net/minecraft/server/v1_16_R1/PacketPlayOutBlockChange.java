// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutBlockChange (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Tells the client which block is at a position (the world's, unless "block" is set to another). */
public class PacketPlayOutBlockChange implements Packet {

    private final BlockPosition position;
    public IBlockData block;

    public PacketPlayOutBlockChange(IBlockAccess world, BlockPosition position) {
        this.position = position;
        this.block = world.getType(position);
    }

    @Override
    public String toString() {
        return "block: " + position + " " + block;
    }
}
