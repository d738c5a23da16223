/*
 * Callback contract for PacketHandler: each method returns true (CANCEL) to drop the packet and
 * skip later listeners, or false (DO_NOT_CANCEL) to pass it on.
 */
package shop.ultracore.core.packet;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import shop.ultracore.core.entities.player.CorePlayer;

public interface PacketListener {

    //Variables
    boolean CANCEL = true;
    boolean DO_NOT_CANCEL = false;

    //Methods
    boolean onPacketReceived(CorePlayer corePlayer, ChannelHandlerContext context, Object packet);

    boolean onPacketSent(CorePlayer corePlayer, ChannelHandlerContext context, Object packet, ChannelPromise channelPromise);

}
