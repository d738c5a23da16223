// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTArray (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.lang.reflect.Array;
import java.util.Objects;

/** A byte[], int[] or long[] NBT value (type id 7, 11 or 12); the array is copied in and out. */
public class NBTArray extends NBTBase {

    private final byte typeId;
    private final Object array;

    NBTArray(byte typeId, Object array) {
        this.typeId = typeId;
        this.array = copy(array);
    }

    public Object getArray() {
        return copy(array);
    }

    /**
     * The array is copied on the way in and out here, whereas the server's own array tags keep and
     * return the array they were given.
     */
    private static Object copy(Object array) {
        int length = Array.getLength(array);
        Object copy = Array.newInstance(array.getClass().getComponentType(), length);
        System.arraycopy(array, 0, copy, 0, length);
        return copy;
    }

    @Override
    public byte getTypeId() {
        return typeId;
    }

    @Override
    public NBTBase clone() {
        return new NBTArray(typeId, array);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTArray && Objects.deepEquals(((NBTArray) other).array, array);
    }

    @Override
    public int hashCode() {
        return Array.getLength(array);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[").append(typeId == 7 ? "B;" : typeId == 11 ? "I;" : "L;");
        for (int i = 0; i < Array.getLength(array); i++) text.append(i == 0 ? "" : ",").append(Array.get(array, i));
        return text.append(']').toString();
    }
}
