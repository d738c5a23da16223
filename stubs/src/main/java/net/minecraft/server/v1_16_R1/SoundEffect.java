// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.SoundEffect (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class SoundEffect {

    private final MinecraftKey key;

    public SoundEffect(MinecraftKey key) {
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
