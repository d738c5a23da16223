/*
 * Copies yaw, pitch and the has-look flag out of a flying packet by reflection at construction,
 * and the getters return those copies.
 */
package shop.ultracore.core.packet.packets;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

/**
 * Handles if the player is looking on the screen, only.
 */
public class CPacketPlayInLook extends CPacket {

    private final float yaw;
    private final float pitch;
    private final boolean hasLook;

    public CPacketPlayInLook(Object packet) {
        super(packet);

        try {
            this.yaw = Packets.PacketPlayInFlying$Yaw.getFloat(packet);
            this.pitch = Packets.PacketPlayInFlying$Pitch.getFloat(packet);
            this.hasLook = Packets.PacketPlayInFlying$HasLook.getBoolean(packet);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public boolean isHasLook() {
        return hasLook;
    }
}
