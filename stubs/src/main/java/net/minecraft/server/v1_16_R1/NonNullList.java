// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NonNullList (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** A list refusing null elements; a(size, fill) makes a fixed-size list filled with one element. */
public class NonNullList<E> extends AbstractList<E> {

    private final List<E> list;
    private final E fill;

    protected NonNullList(List<E> list, E fill) {
        this.list = list;
        this.fill = fill;
    }

    public static <E> NonNullList<E> a() {
        return new NonNullList<>(new ArrayList<>(), null);
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> a(int size, E fill) {
        Objects.requireNonNull(fill);
        Object[] elements = new Object[size];
        Arrays.fill(elements, fill);
        return new NonNullList<>(Arrays.asList((E[]) elements), fill);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, Objects.requireNonNull(element));
    }

    @Override
    public void add(int index, E element) {
        list.add(index, Objects.requireNonNull(element));
    }

    @Override
    public E remove(int index) {
        return list.remove(index);
    }

    @Override
    public void clear() {
        if (fill == null) {
            super.clear();
            return;
        }
        for (int i = 0; i < size(); i++) set(i, fill);
    }

    @Override
    public int size() {
        return list.size();
    }
}
