// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTTagList (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

/** An NBT list of values of one type. */
public class NBTTagList extends NBTBase {

    private final List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
    }

    public boolean add(NBTBase value) {
        // A value of another type gives false here; the server's list throws
        // UnsupportedOperationException instead.
        if (!list.isEmpty() && list.get(0).getTypeId() != value.getTypeId()) return false;
        return list.add(value);
    }

    public NBTBase get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    @Override
    public byte getTypeId() {
        return 9;
    }

    @Override
    public NBTBase clone() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase value : list) copy.list.add(value.clone());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagList && ((NBTTagList) other).list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString().replace(", ", ",");
    }
}
