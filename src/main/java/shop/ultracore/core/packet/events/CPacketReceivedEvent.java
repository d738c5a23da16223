package shop.ultracore.core.packet.events;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * The event which will be fired when a packet is sent form the client to the server.
 */
public class CPacketReceivedEvent extends CPacketEvent {

    /**
     * Fired for client-to-server packets. It adds nothing to the base event.
     */
    public CPacketReceivedEvent(CPacket packet, CorePlayer player) {
        super(packet, player);
    }
}
