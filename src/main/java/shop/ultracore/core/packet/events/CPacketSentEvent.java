package shop.ultracore.core.packet.events;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * The event which will be fired when a packet is sent form the server to the client.
 */
public class CPacketSentEvent extends CPacketEvent {

    /**
     * Fired for server-to-client packets. It adds nothing to the base event.
     */
    public CPacketSentEvent(CPacket packet, CorePlayer player) {
        super(packet, player);
    }
}
