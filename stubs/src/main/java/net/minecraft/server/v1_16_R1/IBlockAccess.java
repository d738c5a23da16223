// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.IBlockAccess (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Something blocks can be read from (a world). */
public interface IBlockAccess {

    IBlockData getType(BlockPosition position);
}
