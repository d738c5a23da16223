// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutWorldParticles (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** Shows particles: a,b,c position; d,e,f spread; g speed; h count; i force (seen from afar); j the particle. */
public class PacketPlayOutWorldParticles implements Packet {

    private double a, b, c;
    private float d, e, f, g;
    private int h;
    private boolean i;
    private ParticleParam j;

    public PacketPlayOutWorldParticles(ParticleParam particle, boolean force, double x, double y, double z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.j = particle;
        this.i = force;
        this.a = x;
        this.b = y;
        this.c = z;
        this.d = offsetX;
        this.e = offsetY;
        this.f = offsetZ;
        this.g = speed;
        this.h = count;
    }

    @Override
    public String toString() {
        return "particle: " + h + " " + j + " at " + a + " " + b + " " + c + " spread " + d + " " + e + " " + f + " speed " + g;
    }
}
