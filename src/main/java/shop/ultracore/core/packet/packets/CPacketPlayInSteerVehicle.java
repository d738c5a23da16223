/*
 * Reads the sideways and forward steering values of a vehicle input packet by invoking its
 * accessor methods once, at construction.
 */
package shop.ultracore.core.packet.packets;

import java.lang.reflect.InvocationTargetException;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

public class CPacketPlayInSteerVehicle extends CPacket {

    private final float sideways;
    private final float forward;

    public CPacketPlayInSteerVehicle(Object packet) {
        super(packet);

        try {
            // Invoke returns a boxed object, and the cast unboxes it. If the method does not
            // return a Float, the cast fails with ClassCastException.
            this.sideways = (float) Packets.PacketPlayInSteerVehicle$Sideways.invoke(packet);
            this.forward = (float) Packets.PacketPlayInSteerVehicle$Forward.invoke(packet);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public float getSideways() {
        return sideways;
    }

    public float getForward() {
        return forward;
    }
}
