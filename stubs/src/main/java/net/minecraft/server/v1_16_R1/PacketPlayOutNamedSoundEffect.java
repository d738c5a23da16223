// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutNamedSoundEffect (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutNamedSoundEffect implements Packet {

    private final SoundEffect sound;
    private final SoundCategory category;
    private final double x, y, z;
    private final float volume, pitch;

    /**
     * Coordinates are kept exact here, while the server's packet stores each one as an int
     * counting eighths of a block.
     */
    public PacketPlayOutNamedSoundEffect(SoundEffect sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return "sound: " + sound + " (" + category.name().toLowerCase() + ") at " + x + " " + y + " " + z + " volume " + volume + " pitch " + pitch;
    }
}
