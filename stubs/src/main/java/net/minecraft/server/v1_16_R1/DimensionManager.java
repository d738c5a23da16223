// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.DimensionManager (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A kind of dimension: its id. */
public class DimensionManager {

    public static final DimensionManager OVERWORLD = new DimensionManager(new MinecraftKey("overworld"));
    public static final DimensionManager THE_NETHER = new DimensionManager(new MinecraftKey("the_nether"));
    public static final DimensionManager THE_END = new DimensionManager(new MinecraftKey("the_end"));

    private final MinecraftKey key;

    private DimensionManager(MinecraftKey key) {
        this.key = key;
    }

    public MinecraftKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
