// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTBase (no registry serves it).
package net.minecraft.server.v1_16_R1;

/**
 * One value of an item's NBT data. Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte array,
 * 8 string, 9 list, 10 compound, 11 int array, 12 long array.
 */
public abstract class NBTBase {

    public abstract byte getTypeId();

    /** A deep copy. */
    public abstract NBTBase clone();
}
