/*
 * Wraps an anvil rename packet and copies its name string out by reflection at construction.
 */
package shop.ultracore.core.packet.packets;

import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

/**
 * Special anvil packet, to rename the item.
 */
public class CPacketPlayInItemName extends CPacket {

    private final String name;

    public CPacketPlayInItemName(Object packet) throws IllegalAccessException {
        super(packet);

        // The version check comes before the field read, so on servers without this field,
        // construction fails with IllegalStateException rather than with a reflection error.
        if (!NMSClasses.isSupported(Packets.PacketPlayInItemName$getName)) {
            throw new IllegalStateException("Not supported in this version.");
        }

        this.name = (String) Packets.PacketPlayInItemName$getName.get(packet);
    }

    public String getName() {
        return name;
    }
}
