// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInFlying (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The player's client telling where it is and where it looks (the subclasses carry one or both). */
public class PacketPlayInFlying implements Packet {

    protected double x, y, z;
    protected float yaw, pitch;
    protected boolean f;
    protected boolean hasPos, hasLook;

    public PacketPlayInFlying(boolean onGround) {
        this.f = onGround;
    }

    public static class PacketPlayInPosition extends PacketPlayInFlying {

        public PacketPlayInPosition(double x, double y, double z, boolean onGround) {
            super(onGround);
            this.x = x;
            this.y = y;
            this.z = z;
            this.hasPos = true;
        }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {

        public PacketPlayInLook(float yaw, float pitch, boolean onGround) {
            super(onGround);
            this.yaw = yaw;
            this.pitch = pitch;
            this.hasLook = true;
        }
    }
}
