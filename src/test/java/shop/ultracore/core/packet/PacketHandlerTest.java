/*
 * Tests the packet handler the core puts in each player's network pipeline: raw packet listeners,
 * typed CPacket events built from server packets, cancelling and replacing packets, and taking the
 * handler out on quit and on disable. Packets are pushed into, or sent through, the player's
 * embedded channel. Results are read from the Recorder's lists and from the output recorded for
 * the player. The first test ends by stopping the server, so the next one starts fresh.
 */
package shop.ultracore.core.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_16_R1.MinecraftKey;
import net.minecraft.server.v1_16_R1.PacketDataSerializer;
import net.minecraft.server.v1_16_R1.PacketPlayInCustomPayload;
import net.minecraft.server.v1_16_R1.PacketPlayInFlying;
import net.minecraft.server.v1_16_R1.PacketPlayInItemName;
import net.minecraft.server.v1_16_R1.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_16_R1.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_16_R1.ParticleParam;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.events.CPacketEvent;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;
import shop.ultracore.core.packet.events.CPacketSentEvent;
import shop.ultracore.core.packet.packets.CPacketPlayInCustomPayload;
import shop.ultracore.core.packet.packets.CPacketPlayInItemName;
import shop.ultracore.core.packet.packets.CPacketPlayInLook;
import shop.ultracore.core.packet.packets.CPacketPlayInSteerVehicle;
import shop.ultracore.core.packet.packets.CPacketPlayOutNamedSoundEffect;
import shop.ultracore.core.packet.packets.CPacketPlayOutWorldParticles;
import shop.ultracore.core.testplugin.TestPlugin;

class PacketHandlerTest {

    /** Sees every raw packet (and cancels steering before any event), and the typed packet events (cancelled on demand). */
    public static class Recorder implements PacketListener, Listener {
        /**
         * Every raw packet in either direction, in the order the listener saw them.
         */
        final List<Object> raw = new CopyOnWriteArrayList<>();
        /**
         * Typed events of both directions in one list, so their indexes follow the order in which
         * packets passed through.
         */
        final List<CPacketEvent> events = new CopyOnWriteArrayList<>();
        /**
         * Set by the test and read by the event handlers, hence volatile, as is the replacement
         * below.
         */
        volatile boolean cancel;
        volatile CPacket replacement;

        @Override
        public boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet) {
            raw.add(packet);
            // Returning true for steering packets cancels them here, and the test expects no typed
            // event for them.
            return packet instanceof PacketPlayInSteerVehicle;
        }

        @Override
        public boolean onPacketSent(CorePlayer player, ChannelHandlerContext context, Object packet, ChannelPromise promise) {
            raw.add(packet);
            // Outgoing packets are only recorded; this listener never cancels them.
            return false;
        }

        @EventHandler
        public void onReceived(CPacketReceivedEvent event) {
            events.add(event);
            event.setCancelled(cancel);
        }

        @EventHandler
        public void onSent(CPacketSentEvent event) {
            events.add(event);
            event.setCancelled(cancel);
            // When set, the sent packet is swapped for this one after the cancel flag has been
            // applied.
            if (replacement != null) event.setPacket(replacement);
        }
    }

    /**
     * The handler owned by the running core instance.
     */
    static PacketHandler packetHandler() {
        return Main.getCore().getPacketHandler();
    }

    /**
     * Test players use an embedded channel, so tasks queued on its event loop run only when
     * runPendingTasks is called.
     */
    static EmbeddedChannel channel(CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager.channel;
    }

    @Test
    void handlerInEachPlayersChannelFiresTypedEventsListenersCancelAndLeavesOnQuitAndDisable() throws Exception {
        TestServer.start();
        CraftPlayer player = TestServer.join("Sniffer");
        EmbeddedChannel channel = channel(player);
        List<String> names = channel.pipeline().names();
        // The player's handler is named after the player and sits directly before the server's
        // packet_handler.
        assertEquals(names.indexOf("packet_handler") - 1, names.indexOf("Sniffer"));
        Recorder recorder = new Recorder();
        packetHandler().registerPacketListener(recorder);
        // The event listener is registered on the server thread, while the raw listener goes
        // straight to the packet handler.
        TestServer.sync(() -> Bukkit.getPluginManager().registerEvents(recorder, TestPlugin.getInstance()));

        // in: the typed event comes, then the server handles the look; cancelled, it does not
        player.getHandle().playerConnection.networkManager.receive(new PacketPlayInFlying.PacketPlayInLook(90, 10, true));
        assertEquals(90, ((CPacketPlayInLook) recorder.events.get(0).getPacket()).getYaw());
        assertSame(Main.getCore().getPlayerManager().getCorePlayer(player), recorder.events.get(0).getPlayer());
        // Not cancelled, the look reaches the server and turns the player to yaw 90.
        assertEquals(90, player.getLocation().getYaw());
        recorder.cancel = true;
        player.getHandle().playerConnection.networkManager.receive(new PacketPlayInFlying.PacketPlayInLook(180, 0, true));
        // With cancel set, the second look is dropped, so the yaw stays 90.
        assertEquals(90, player.getLocation().getYaw());
        // a listener that cancels: no event
        player.getHandle().playerConnection.networkManager.receive(new PacketPlayInSteerVehicle(1, 1, false, false));
        // There are three raw packets (two looks and the steering) but only two events, because
        // the raw listener cancelled the steering packet.
        assertEquals(3, recorder.raw.size());
        assertEquals(2, recorder.events.size());

        // out: cancelled, the client gets nothing; else it does
        PacketPlayOutWorldParticles particles = new PacketPlayOutWorldParticles(new ParticleParam(new MinecraftKey("flame")), false, 1, 2, 3, 0, 0, 0, 0, 5);
        TestServer.clearOutput();
        Players.sendPacket(player, particles);
        // Cancel is still true, so the first send leaves the client with nothing.
        assertTrue(TestServer.output("Sniffer").isEmpty());
        recorder.cancel = false;
        Players.sendPacket(player, particles);
        // The client gets the packet itself, recorded as its string form.
        assertEquals(List.of(particles.toString()), TestServer.output("Sniffer"));
        // Index 3 is the second sent event: 0 and 1 are the looks, and 2 is the cancelled send.
        assertEquals(5, ((CPacketPlayOutWorldParticles) recorder.events.get(3).getPacket()).getCount());

        TestServer.quit("Sniffer");
        channel.runPendingTasks(); // the channel's event loop takes the handler out
        assertFalse(channel.pipeline().names().contains("Sniffer"));

        // disabled, the core takes its handler out of the online players' channels; enabled, it puts one in
        channel = channel(TestServer.join("Sniffer"));
        Main core = Main.getCore();
        // Disabling runs on the server thread, and the removal it queues happens once the pending
        // tasks are run.
        TestServer.sync(() -> Bukkit.getPluginManager().disablePlugin(core));
        channel.runPendingTasks();
        assertFalse(channel.pipeline().names().contains("Sniffer"));
        TestServer.sync(() -> Bukkit.getPluginManager().enablePlugin(core));
        // Enabling puts the handler back straight away, with no pending tasks to run.
        assertTrue(channel.pipeline().names().contains("Sniffer"));
        // The Recorder is unregistered so it does not cancel or record packets in later tests.
        TestServer.sync(() -> HandlerList.unregisterAll(recorder));
        TestServer.stop(); // a fresh start for the others
    }

    @Test
    void typedPacketsFromAndToTheServer() throws Exception {
        TestServer.start();
        CraftPlayer player = TestServer.join("Typist");
        PacketDataSerializer brand = new PacketDataSerializer(Unpooled.buffer()).a("vanilla");
        // CPacket.fromNMS picks the typed wrapper for each server packet; the brand payload is
        // built from a serializer holding one string.
        CPacketPlayInCustomPayload payload = (CPacketPlayInCustomPayload) CPacket.fromNMS(new PacketPlayInCustomPayload(new MinecraftKey("minecraft:brand"), brand));
        assertEquals("minecraft", payload.getMinecraftKey$namespace());
        assertEquals("brand", payload.getBrand());
        // The wrapper keeps the very serializer it was built from.
        assertSame(brand, payload.getPacketDataSerializer());
        assertEquals("Excalibur", ((CPacketPlayInItemName) CPacket.fromNMS(new PacketPlayInItemName("Excalibur"))).getName());
        CPacketPlayInLook look = (CPacketPlayInLook) CPacket.fromNMS(new PacketPlayInFlying.PacketPlayInLook(-45, 30, false));
        assertEquals(-45, look.getYaw());
        assertEquals(30, look.getPitch());
        CPacketPlayInSteerVehicle steer = (CPacketPlayInSteerVehicle) CPacket.fromNMS(new PacketPlayInSteerVehicle(0.98f, -0.5f, true, false));
        assertEquals(0.98f, steer.getSideways());
        assertEquals(-0.5f, steer.getForward());
        CPacketPlayOutWorldParticles particles = (CPacketPlayOutWorldParticles) CPacket.fromNMS(
                new PacketPlayOutWorldParticles(new ParticleParam(new MinecraftKey("heart")), true, 1.5, 70, -2.5, 0.5f, 1, 0.5f, 0.1f, 3));
        // The particle prints with its namespace, and the fields map to force, position, offsets
        // and speed in constructor order.
        assertEquals("minecraft:heart", particles.getParticle().toString());
        assertTrue(particles.isForce());
        assertEquals(70, particles.getY());
        assertEquals(1, particles.getOffsetY());
        assertEquals(0.1f, particles.getSpeed());
        // created only before 1.9 (since then the core sends particles through Bukkit)
        Location at = player.getLocation();
        // A wrapper built from a particle and a location is refused on this server version.
        assertThrows(UnsupportedOperationException.class, () -> new CPacketPlayOutWorldParticles(particles.getParticle(), at, 0, 0, 0, 0, 1));

        // a sound packet sent: a CPacketSentEvent listener may put another one in its place
        Recorder recorder = new Recorder();
        // The recorder puts a level-up sound in place of any sent packet, while cancel stays
        // false.
        recorder.replacement = new CPacketPlayOutNamedSoundEffect(Sound.ENTITY_PLAYER_LEVELUP, 1, 2, 3, 1, 1.5f);
        TestServer.sync(() -> Bukkit.getPluginManager().registerEvents(recorder, TestPlugin.getInstance()));
        TestServer.clearOutput();
        // A note-block sound is sent, yet the recorded output holds only the replacement's sound,
        // position, volume and pitch.
        Players.sendPacket(player, new CPacketPlayOutNamedSoundEffect(Sound.BLOCK_NOTE_BLOCK_PLING, 0, 64, 0, 1, 1));
        // Unregistered right after sending, so the replacement affects only this packet.
        TestServer.sync(() -> HandlerList.unregisterAll(recorder));
        assertEquals(List.of("sound: minecraft:entity.player.levelup (master) at 1.0 2.0 3.0 volume 1.0 pitch 1.5"), TestServer.output("Typist"));
        TestServer.quit("Typist");
    }
}
