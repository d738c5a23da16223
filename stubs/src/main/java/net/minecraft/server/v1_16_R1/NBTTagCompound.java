// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTTagCompound (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named NBT values; a getter for a missing key or a value of another type gives 0, "", false or an empty value. */
public class NBTTagCompound extends NBTBase {

    /**
     * Keys keep their insertion order here, which shows in getKeys and toString, while the
     * server's compound holds them in a HashMap with no set order.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
    }

    public Set<String> getKeys() {
        return map.keySet();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public NBTBase set(String key, NBTBase value) {
        return map.put(key, value);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public void setByte(String key, byte value) {
        map.put(key, new NBTNumber((byte) 1, value));
    }

    public void setShort(String key, short value) {
        map.put(key, new NBTNumber((byte) 2, value));
    }

    public void setInt(String key, int value) {
        map.put(key, new NBTNumber((byte) 3, value));
    }

    public void setLong(String key, long value) {
        map.put(key, new NBTNumber((byte) 4, value));
    }

    public void setFloat(String key, float value) {
        map.put(key, new NBTNumber((byte) 5, value));
    }

    public void setDouble(String key, double value) {
        map.put(key, new NBTNumber((byte) 6, value));
    }

    public void setBoolean(String key, boolean value) {
        setByte(key, (byte) (value ? 1 : 0));
    }

    public void setString(String key, String value) {
        map.put(key, new NBTTagString(value));
    }

    public void setByteArray(String key, byte[] value) {
        map.put(key, new NBTArray((byte) 7, value));
    }

    public void setIntArray(String key, int[] value) {
        map.put(key, new NBTArray((byte) 11, value));
    }

    public void setLongArray(String key, long[] value) {
        map.put(key, new NBTArray((byte) 12, value));
    }

    private Number number(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTNumber ? ((NBTNumber) value).getValue() : 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public short getShort(String key) {
        return number(key).shortValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public String getString(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).asString() : "";
    }

    /**
     * This returns a fresh copy, so writing into it never changes the stored tag, unlike the
     * server, which returns the tag's own array.
     */
    private Object array(String key, int typeId, Object empty) {
        NBTBase value = map.get(key);
        return value != null && value.getTypeId() == typeId ? ((NBTArray) value).getArray() : empty;
    }

    public byte[] getByteArray(String key) {
        return (byte[]) array(key, 7, new byte[0]);
    }

    public int[] getIntArray(String key) {
        return (int[]) array(key, 11, new int[0]);
    }

    public long[] getLongArray(String key) {
        return (long[]) array(key, 12, new long[0]);
    }

    public NBTTagCompound getCompound(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    /** The list under the key if its elements have the given type id (or it is empty), else an empty list. */
    public NBTTagList getList(String key, int typeId) {
        NBTBase value = map.get(key);
        if (!(value instanceof NBTTagList)) return new NBTTagList();
        NBTTagList list = (NBTTagList) value;
        return list.size() == 0 || list.get(0).getTypeId() == typeId ? list : new NBTTagList();
    }

    /** The type id of a compound (10). */
    @Override
    public byte getTypeId() {
        return 10;
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) copy.map.put(entry.getKey(), entry.getValue().clone());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && ((NBTTagCompound) other).map.equals(map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        // Keys are written bare even when they contain spaces or quotes, whereas the server quotes
        // such keys.
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : map.entrySet())
            text.append(text.length() == 1 ? "" : ",").append(entry.getKey()).append(':').append(entry.getValue());
        return text.append('}').toString();
    }
}
