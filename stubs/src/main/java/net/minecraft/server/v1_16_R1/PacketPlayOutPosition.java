// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutPosition (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.Set;

/** Puts the player at a position and rotation (flags make coordinates relative). */
public class PacketPlayOutPosition implements Packet {

    private final double x, y, z;
    private final float yaw, pitch;
    private final Set<?> relative;
    private final int teleportId;

    public PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch, Set relative, int teleportId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.relative = relative;
        this.teleportId = teleportId;
    }

    @Override
    public String toString() {
        return "position: " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch + (relative.isEmpty() ? "" : " relative " + relative);
    }
}
