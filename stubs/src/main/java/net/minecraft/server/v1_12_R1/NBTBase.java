// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_12_R1.NBTBase (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_12_R1;

public class NBTBase {

    public byte getTypeId() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
