// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ParticleParam (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A particle kind (with its options) as a particle packet carries it. */
public class ParticleParam {

    private final MinecraftKey key;

    public ParticleParam(MinecraftKey key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
