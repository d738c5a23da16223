/*
 * Adds a Netty handler to each player's channel pipeline so that every inbound and outbound packet
 * for that player first passes through the registered PacketListeners and then, if CPacket has a
 * wrapper for it, through a cancellable Bukkit event. Players already online when this is
 * constructed are injected at once; join and quit callbacks inherited from PlayerEvents inject and
 * remove later players. injectedPlayers records who has a handler so each player is injected at
 * most once. The listener list is copy-on-write, so registering or unregistering does not disturb
 * packet threads iterating it.
 */
package shop.ultracore.core.packet;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.PlayerEvents;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;
import shop.ultracore.core.packet.events.CPacketSentEvent;

public class PacketHandler extends PlayerEvents {

    //Variables
    private final List<PacketListener> packetListeners;
    /**
     * Guards injectPlayer against adding a second handler; entries are removed in removePlayer.
     */
    private final List<Player> injectedPlayers;
    private final PlayerManager playerManager;

    //Constructor
    public PacketHandler(PlayerManager playerManager) {
        this.playerManager = playerManager;

        //List
        this.packetListeners = new CopyOnWriteArrayList<>();
        this.injectedPlayers = new ArrayList<>();

        //Add players
        List<CorePlayer> onlinePlayers = new ArrayList<>(playerManager.getCorePlayers());
        for (CorePlayer onlinePlayer : onlinePlayers) {
            Player player = onlinePlayer.getPlayer();
            if(!this.injectedPlayers.contains(player)) {
                this.injectPlayer(player);
            }
        }
    }

    //Methods
    public void registerPacketListener(PacketListener packetListener) {
        this.packetListeners.add(packetListener);
    }

    public void unregisterPacketListener(PacketListener packetListener) {
        this.packetListeners.remove(packetListener);
    }

    public void unregisterAllPacketListeners() {
        this.packetListeners.clear();

        // Copied first because removePlayer removes from injectedPlayers while the loop runs;
        // removed players get no handler again until injectPlayer runs for them, such as on
        // rejoin.
        List<Player> injectedPlayers = new ArrayList<>(this.injectedPlayers);
        for (Player player : injectedPlayers) {
            this.removePlayer(player);
        }
    }

    @Override
    public void onPlayerJoin(PlayerJoinEvent event, CorePlayer player) {
        this.injectPlayer(player);
    }

    @Override
    public void onPlayerLeave(PlayerQuitEvent event, CorePlayer player) {
        this.removePlayer(player);
    }

    private void removePlayer(CorePlayer player) {
        this.removePlayer(player.getPlayer());
    }

    private void removePlayer(Player player) {
        Channel channel = (Channel) Players.getChannel(player);
        // The handler was added under the player's name, so it is removed by that same name, with
        // the pipeline change submitted to the channel's own event loop.
        channel.eventLoop().submit(() -> {
            channel.pipeline().remove(player.getName());
        });
        // The player is dropped from the list right away, before the submitted removal task has
        // necessarily run.
        this.injectedPlayers.remove(player);
    }

    public List<PacketListener> getPacketListeners() {
        return this.packetListeners;
    }

    private void injectPlayer(CorePlayer player) {
        this.injectPlayer(player.getPlayer());
    }

    private void injectPlayer(Player player) {
        if(this.injectedPlayers.contains(player)) return;

        ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {

            // Listeners run in registration order; the first one returning true swallows the
            // packet, so later listeners, the event and forwarding are all skipped. A listener's
            // exception is printed and the loop moves on to the next.
            @Override
            public void channelRead(ChannelHandlerContext context, Object packet) {
                //Variables
                CorePlayer corePlayer = playerManager.getCorePlayer(player);

                //Listeners
                for (PacketListener packetListener : packetListeners) {
                    try {
                        if(packetListener.onPacketReceived(corePlayer, context, packet)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Custom packet
                CPacket cPacket = CPacket.fromNMS(packet);
                // Stays true when the packet has no wrapper, so unknown packets are forwarded
                // unchanged.
                boolean read = true;
                if(cPacket != null) {
                    CPacketReceivedEvent event = new CPacketReceivedEvent(cPacket, corePlayer);
                    Bukkit.getPluginManager().callEvent(event);
                    read = !event.isCancelled();
                }

                //Read
                if(read) {
                    try {
                        // Forwarding to super passes the packet on down the pipeline; skipping it
                        // means the server never processes this packet.
                        super.channelRead(context, packet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void write(ChannelHandlerContext context, Object packet, ChannelPromise channelPromise) {
                //Variables
                CorePlayer corePlayer = playerManager.getCorePlayer(player);
                String name = packet.getClass().getSimpleName().toLowerCase();

                //Check
                String[] names = new String[]{"spawnentity"};
                Arrays.stream(names).anyMatch(name::contains);

                //Listeners
                for (PacketListener packetListener : packetListeners) {
                    try {
                        // Same order as channelRead: the first listener returning true stops the
                        // outgoing packet before any event or write.
                        if(packetListener.onPacketSent(corePlayer, context, packet, channelPromise)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Custom packet
                CPacket cPacket = CPacket.fromNMS(packet);
                boolean write = true;
                if(cPacket != null) {
                    CPacketSentEvent event = new CPacketSentEvent(cPacket, corePlayer);
                    Bukkit.getPluginManager().callEvent(event);
                    // A cancelled CPacketSentEvent keeps the packet from being written onward.
                    write = !event.isCancelled();
                }

                //Write
                if(write) {
                    try {
                        super.write(context, packet, channelPromise);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };

        //Add
        ChannelPipeline channelPipeline = ((Channel) Players.getChannel(player)).pipeline();
        try {
            // Inserted ahead of the server's "packet_handler" under the player's name, which
            // removePlayer uses to find it again.
            channelPipeline.addBefore("packet_handler", player.getName(), channelDuplexHandler);
        } catch (IllegalArgumentException ignored) {

        } catch (NoSuchElementException e) {
            // Netty throws NoSuchElementException when "packet_handler" is absent; the player is
            // then not recorded, so a later call can retry. A duplicate-name
            // IllegalArgumentException is ignored and the player is still recorded.
            return;
        }

        //List add
        this.injectedPlayers.add(player);
    }

}
