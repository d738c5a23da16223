// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.DimensionManager (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A kind of dimension: its id and whether it has a sky. */
public class DimensionManager {

    public static final DimensionManager OVERWORLD = new DimensionManager(new MinecraftKey("overworld"), true);
    public static final DimensionManager THE_NETHER = new DimensionManager(new MinecraftKey("the_nether"), false);
    public static final DimensionManager THE_END = new DimensionManager(new MinecraftKey("the_end"), false);

    private final MinecraftKey key;
    private final boolean skyLight;

    private DimensionManager(MinecraftKey key, boolean skyLight) {
        this.key = key;
        this.skyLight = skyLight;
    }

    public MinecraftKey getKey() {
        return key;
    }

    public boolean hasSkyLight() {
        return skyLight;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
