/*
 * Represents a server particle packet in one of two ways. The single-argument constructor wraps an
 * existing server packet and copies its fields out by reflection. All other constructors chain
 * down to the eleven-argument one, filling in force as true and extra as null when these are
 * omitted. toNMS turns those values into a new server packet through a stored constructor.
 * Value-built instances can only be made on servers below 1.9.
 */
package shop.ultracore.core.packet.packets;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

public class CPacketPlayOutWorldParticles extends CPacket {

    private final Object particle;
    private final boolean force;
    private final double x, y, z;
    private final double offsetX, offsetY, offsetZ;
    private final float speed;
    private final int count;
    private final int[] extra;

    public CPacketPlayOutWorldParticles(Object nmsPacket) {
        super(nmsPacket);
        PossibleNullException.throwIfNull(nmsPacket);

        try {
            this.particle = Packets.PacketPlayOutWorldParticles$particle.get(nmsPacket);
            this.force = Packets.PacketPlayOutWorldParticles$force.getBoolean(nmsPacket);

            // From 1.15 the position fields are doubles. On earlier versions they are floats,
            // which are widened into the double fields here. Offsets are read as floats on every
            // version.
            if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.15")) {
                this.x = Packets.PacketPlayOutWorldParticles$x.getDouble(nmsPacket);
                this.y = Packets.PacketPlayOutWorldParticles$y.getDouble(nmsPacket);
                this.z = Packets.PacketPlayOutWorldParticles$z.getDouble(nmsPacket);
            } else {
                this.x = Packets.PacketPlayOutWorldParticles$x.getFloat(nmsPacket);
                this.y = Packets.PacketPlayOutWorldParticles$y.getFloat(nmsPacket);
                this.z = Packets.PacketPlayOutWorldParticles$z.getFloat(nmsPacket);
            }

            this.offsetX = Packets.PacketPlayOutWorldParticles$offsetX.getFloat(nmsPacket);
            this.offsetY = Packets.PacketPlayOutWorldParticles$offsetY.getFloat(nmsPacket);
            this.offsetZ = Packets.PacketPlayOutWorldParticles$offsetZ.getFloat(nmsPacket);

            this.speed = Packets.PacketPlayOutWorldParticles$speed.getFloat(nmsPacket);
            this.count = Packets.PacketPlayOutWorldParticles$count.getInt(nmsPacket);
            // Extra data is not read from the server packet, so a wrapped packet always reports an
            // empty array.
            this.extra = new int[0];
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public CPacketPlayOutWorldParticles(Object particle, Location location, double offsetX, double offsetY, double offsetZ, float speed, int count) {
        this(particle, true, location, offsetX, offsetY, offsetZ, speed, count, null);
    }

    public CPacketPlayOutWorldParticles(Object particle, Location location, double offsetX, double offsetY, double offsetZ, float speed, int count, int[] extra) {
        this(particle, true, location, offsetX, offsetY, offsetZ, speed, count, extra);
    }

    public CPacketPlayOutWorldParticles(Object particle, boolean force, Location location, double offsetX, double offsetY, double offsetZ, float speed, int count) {
        // Only the location's coordinates are used and its world is ignored. A null location
        // throws NullPointerException on getX.
        this(particle, force, location.getX(), location.getY(), location.getZ(), offsetX, offsetY, offsetZ, speed, count, null);
    }

    public CPacketPlayOutWorldParticles(Object particle, boolean force, Location location, double offsetX, double offsetY, double offsetZ, float speed, int count, int[] extra) {
        this(particle, force, location.getX(), location.getY(), location.getZ(), offsetX, offsetY, offsetZ, speed, count, extra);
    }

    public CPacketPlayOutWorldParticles(Object particle, double x, double y, double z, double offsetX, double offsetY, double offsetZ, float speed, int count) {
        this(particle, true, x, y, z, offsetX, offsetY, offsetZ, speed, count, null);
    }

    public CPacketPlayOutWorldParticles(Object particle, double x, double y, double z, double offsetX, double offsetY, double offsetZ, float speed, int count, int[] extra) {
        this(particle, true, x, y, z, offsetX, offsetY, offsetZ, speed, count, extra);
    }

    public CPacketPlayOutWorldParticles(Object particle, boolean force, double x, double y, double z, double offsetX, double offsetY, double offsetZ, float speed, int count) {
        this(particle, force, x, y, z, offsetX, offsetY, offsetZ, speed, count, null);
    }

    public CPacketPlayOutWorldParticles(Object particle, boolean force, double x, double y, double z, double offsetX, double offsetY, double offsetZ, float speed, int count, int[] extra) {
        super(null);

        // The check runs before any field is set, so on 1.9 and later every value constructor
        // fails with UnsupportedOperationException.
        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9")) {
            throw new UnsupportedOperationException("This packet is not supported in this version. Please, use the integrated methods to send particles.");
        }


        this.particle = particle;
        this.force = force;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
        // A null extra becomes an empty array, so toNMS never passes null. A non-null array is
        // stored as given, so later changes the caller makes to it show up in the packet.
        this.extra = extra != null ? extra : new int[0];
    }

    public Object getParticle() {
        return particle;
    }

    public boolean isForce() {
        return force;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getOffsetZ() {
        return offsetZ;
    }

    public int[] getExtra() {
        // Returns the stored array itself, so changing it changes what toNMS sends.
        return extra;
    }

    public float getSpeed() {
        return speed;
    }

    public double getCount() {
        return count;
    }

    @Override
    public Object toNMS() {
        try {
            // Position and offsets are narrowed to float here, which loses precision. For example,
            // an x of 30000000.5 becomes 30000000.0, because floats near that size step by 2.
            return Packets.PacketPlayOutWorldParticles$constructor.newInstance(particle, force, (float) x, (float) y, (float) z, (float) offsetX, (float) offsetY, (float) offsetZ, speed, count, extra);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }
}
