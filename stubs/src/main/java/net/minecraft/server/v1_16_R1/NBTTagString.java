// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NBTTagString (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class NBTTagString extends NBTBase {

    private final String value;

    public NBTTagString(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }

    @Override
    public NBTBase clone() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagString && ((NBTTagString) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // This always uses double quotes, while the server switches to single quotes when the
        // text's first quote mark is a double one.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
