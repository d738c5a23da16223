// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ResourceKey (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The id of a registry entry (a dimension type, a world). */
public class ResourceKey<T> {

    private final MinecraftKey location;

    private ResourceKey(MinecraftKey location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> a(MinecraftKey location) {
        return new ResourceKey<>(location);
    }

    public MinecraftKey a() {
        return location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
