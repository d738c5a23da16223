// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutRespawn (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Moves the client to a (new) world, as after death or a dimension change. */
public class PacketPlayOutRespawn implements Packet {

    private final ResourceKey<DimensionManager> typeKey;
    private final ResourceKey<World> dimensionKey;
    private final long seed;
    private final EnumGamemode gameMode, previousGameMode;
    private final boolean debug, flat, keepData;

    public PacketPlayOutRespawn(ResourceKey<DimensionManager> typeKey, ResourceKey<World> dimensionKey, long seed, EnumGamemode gameMode, EnumGamemode previousGameMode, boolean debug, boolean flat, boolean keepData) {
        this.typeKey = typeKey;
        this.dimensionKey = dimensionKey;
        this.seed = seed;
        this.gameMode = gameMode;
        this.previousGameMode = previousGameMode;
        this.debug = debug;
        this.flat = flat;
        this.keepData = keepData;
    }

    @Override
    public String toString() {
        return "respawn: " + dimensionKey + " (" + typeKey + "), " + gameMode + (flat ? ", flat" : "") + (debug ? ", debug" : "");
    }
}
