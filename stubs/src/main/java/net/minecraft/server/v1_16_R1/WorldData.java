// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.WorldData (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A world's saved settings. */
public class WorldData {

    private final EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    private final boolean flat;

    public WorldData(boolean flat) {
        this.flat = flat;
    }

    public EnumDifficulty getDifficulty() {
        return difficulty;
    }

    public boolean isFlatWorld() {
        return flat;
    }
}
