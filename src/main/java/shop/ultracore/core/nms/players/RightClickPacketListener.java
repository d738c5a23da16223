/*
 * Watches packets coming from a player to work out when they stop right-clicking. A block-place
 * packet schedules a delayed check of the player's blocking state. A RELEASE_USE_ITEM dig packet
 * ends tracking at once for players in the right-clicking set kept by Players. Every path returns
 * false, and sent packets are left untouched.
 */
package shop.ultracore.core.nms.players;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import net.minecraft.server.v1_16_R1.PacketPlayInBlockDig;
import net.minecraft.server.v1_16_R1.PacketPlayInBlockPlace;
import net.minecraft.server.v1_16_R1.PacketPlayInFlying;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.PacketListener;

public class RightClickPacketListener implements PacketListener {

    @Override
    public boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet) {
        // Every packet except PacketPlayInFlying is logged, so routine movement packets do not
        // flood the console.
        if (!(packet instanceof PacketPlayInFlying)) {
            System.out.println("Received stray packet: "+ packet.getClass().getName());
        }
        if (packet instanceof PacketPlayInBlockPlace) {
            // The check runs after a delay of 10 on the async scheduler. If the player is still
            // blocking then, only the stop_delay flag is set and tracking continues.
            Main.getCore().getSchedulerManager().runTaskLaterAsynchronously(() -> {
                System.out.println("BLOCKING: " + player.isBlocking());
                if (player.isBlocking()) {
                    player.setCustomInfo("right_click.stop_delay", true);
                } else {
                    Players.stopRightClicking(player);
                }
            }, 10L);
            return false;
        }
        if (!(packet instanceof PacketPlayInBlockDig))
            return false;
        PacketPlayInBlockDig blockDig = (PacketPlayInBlockDig) packet;
        // Any dig packet whose d() value is not RELEASE_USE_ITEM is ignored.
        if (blockDig.d() != PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM) {
            return false;
        }
        // Players not currently in the right-clicking set need no stop call.
        if (!Players.getPlayersRightClicking().contains(player))
            return false;
        Players.stopRightClicking(player);
        System.out.println("Released shield.");
        return false;
    }

    @Override
    public boolean onPacketSent(CorePlayer player, ChannelHandlerContext context, Object packet, ChannelPromise channelPromise) {
        return false;
    }

}
