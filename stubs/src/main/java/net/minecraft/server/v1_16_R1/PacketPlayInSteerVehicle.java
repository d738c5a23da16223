// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInSteerVehicle (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The movement keys of a player riding something: sideways, forward, jump, sneak. */
public class PacketPlayInSteerVehicle implements Packet {

    private final float sideways, forward;
    private final boolean jump, sneak;

    public PacketPlayInSteerVehicle(float sideways, float forward, boolean jump, boolean sneak) {
        this.sideways = sideways;
        this.forward = forward;
        this.jump = jump;
        this.sneak = sneak;
    }

    public float a() {
        return sideways;
    }

    public float b() {
        return forward;
    }

    public boolean c() {
        return jump;
    }

    public boolean d() {
        return sneak;
    }
}
