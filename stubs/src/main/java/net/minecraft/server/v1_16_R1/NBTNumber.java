// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTNumber (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A numeric NBT value (byte, short, int, long, float or double, by its type id). */
public class NBTNumber extends NBTBase {

    private final byte typeId;
    private final Number value;

    NBTNumber(byte typeId, Number value) {
        this.typeId = typeId;
        this.value = value;
    }

    public Number getValue() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return typeId;
    }

    @Override
    public NBTBase clone() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTNumber && ((NBTNumber) other).typeId == typeId && ((NBTNumber) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + (typeId == 3 ? "" : String.valueOf("?bs?Lfd".charAt(typeId)));
    }
}
