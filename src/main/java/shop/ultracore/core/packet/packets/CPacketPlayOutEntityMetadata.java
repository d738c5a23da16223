/*
 * Holds a server entity metadata packet without reading any of its fields.
 */
package shop.ultracore.core.packet.packets;

import shop.ultracore.core.packet.CPacket;

public class CPacketPlayOutEntityMetadata extends CPacket {

    public CPacketPlayOutEntityMetadata(Object nmsPacket) {
        super(nmsPacket);
    }

    @Override
    public Object toNMS() {
        return null;
    }
}
