// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.NetworkManager (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * One player's connection. Its channel is a netty EmbeddedChannel (no socket): the pipeline's head ("encoder") stands
 * for the wire and prints each outgoing packet as "[<player name>] <packet>"; this manager sits at the tail as
 * "packet_handler" and hands each incoming packet (fed with receive) to the PlayerConnection. Handlers added before
 * "packet_handler" see both directions, as on a real server. As there, the pipeline runs on a network thread, not on
 * the main thread; the caller waits until its packet has passed.
 */
public class NetworkManager extends SimpleChannelInboundHandler<Packet> {

    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(job -> {
        Thread thread = new Thread(job, "Netty Server IO");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Thread networkThread;

    public final EmbeddedChannel channel = new EmbeddedChannel();
    private PlayerConnection packetListener;

    public NetworkManager() {
        channel.pipeline().addLast("encoder", new ChannelOutboundHandlerAdapter() {
            @Override
            public void write(ChannelHandlerContext context, Object packet, ChannelPromise promise) {
                String text;
                try {
                    text = String.valueOf(packet);
                } catch (RuntimeException e) {
                    promise.setFailure(e);
                    e.printStackTrace();
                    return;
                }
                System.out.println("[" + packetListener.player.getBukkitEntity().getName() + "] " + text);
                promise.setSuccess();
            }
        });
        channel.pipeline().addLast("packet_handler", this);
    }

    public void setPacketListener(PlayerConnection packetListener) {
        this.packetListener = packetListener;
    }

    public void sendPacket(Packet packet) {
        onNetworkThread(() -> channel.writeAndFlush(packet));
    }

    /** A packet coming from the player's client: it passes the pipeline towards "packet_handler". */
    public void receive(Packet packet) {
        onNetworkThread(() -> channel.writeInbound(packet));
    }

    private void onNetworkThread(Runnable job) {
        if (Thread.currentThread() == networkThread) {
            channel.runPendingTasks();
            job.run();
            return;
        }
        try {
            NETWORK.submit(() -> {
                networkThread = Thread.currentThread();
                channel.runPendingTasks();
                job.run();
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext context, Packet packet) {
        packetListener.handle(packet);
    }
}
