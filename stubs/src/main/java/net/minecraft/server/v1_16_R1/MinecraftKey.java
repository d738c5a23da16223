// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.MinecraftKey (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A namespaced id such as minecraft:stone ("minecraft" when no namespace is given). */
public class MinecraftKey {

    protected final String namespace;
    protected final String key;

    public MinecraftKey(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.key = colon < 0 ? id : id.substring(colon + 1);
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MinecraftKey && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
