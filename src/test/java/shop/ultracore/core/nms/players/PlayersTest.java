/*
 * Tests skin lookup, skin changes and the shield trick used to hold a right click, on the test
 * server. System properties point skin lookups at a small local HTTP server, so no outside service
 * is contacted; a finally block clears the properties and stops that server. The skin change is
 * checked through the packets recorded for the changed player and for a second viewer. The shield
 * test drives a player's channel directly and counts server ticks to see when the trick ends.
 */
package shop.ultracore.core.nms.players;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.server.v1_16_R1.PacketPlayInBlockDig;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;

class PlayersTest {

    @Test
    void skinsFromProfileAndProfileApiChangeSkinAndRespawn() throws Exception {
        // the profile web API on this machine: Notch exists, nobody else
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // Three paths have answers: a profile lookup for the known name, the session profile
            // with its textures, and an empty body for the name that nobody has. Any other path
            // gets a 404.
            String body = path.equals("/users/profiles/minecraft/Notch") ? "{\"id\":\"069a79f4\",\"name\":\"Notch\"}"
                    : path.equals("/session/minecraft/profile/069a79f4?unsigned=false")
                    ? "{\"id\":\"069a79f4\",\"properties\":[{\"name\":\"textures\",\"value\":\"NOTCH-SKIN\",\"signature\":\"NOTCH-SIG\"}]}"
                    : path.equals("/users/profiles/minecraft/Ghost") ? "" : null; // an empty body for a name nobody has
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // With no body the length is -1, which makes the server send no response body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        api.start();
        String address = "http://127.0.0.1:" + api.getAddress().getPort();
        // Both properties point at the local server before the core starts, so its lookups go
        // there.
        System.setProperty("ultracore.mojang.api", address);
        System.setProperty("ultracore.mojang.sessionserver", address);
        try {
            TestServer.start();
            String[] skin = Players.getPlayerSkin("Notch");
            // The skin comes back as the textures value followed by its signature.
            assertArrayEquals(new String[]{"NOTCH-SKIN", "NOTCH-SIG"}, skin);
            // A 404 and an empty body both give null.
            assertNull(Players.getPlayerSkin("Nobody"));
            assertNull(Players.getPlayerSkin("Ghost"));

            CraftPlayer player = TestServer.join("Skinny");
            TestServer.join("Viewer");
            // Players and Players2 both read the live profile, which for a test player holds no
            // textures yet.
            assertNull(Players.getPlayerSkin((Object) player)); // no textures in an offline profile
            assertNull(Players2.getPlayerSkin((Object) player));
            TestServer.clearOutput();
            // The skin change runs on the server thread; the lambda returns null because sync
            // takes a result.
            TestServer.sync(() -> {
                Players.changeSkin(player, skin);
                return null;
            });
            // One tick lets the change finish before its effects are checked.
            TestServer.ticks(1);
            assertArrayEquals(skin, Players.getPlayerSkin((Object) player));
            // Other players see the changed player removed from and added back to the tab list,
            // and hidden and shown again.
            assertTrue(TestServer.output("Viewer").containsAll(List.of("tablist: remove player Skinny", "tablist: add player Skinny", "hide: Skinny", "show: Skinny")));
            List<String> own = TestServer.output("Skinny");
            // The changed player itself gets a respawn into the same world and game mode, followed
            // by its held slot and its position.
            assertTrue(own.contains("respawn: minecraft:world (minecraft:overworld), SURVIVAL"), String.join("\n", own));
            assertTrue(own.contains("slot: " + player.getInventory().getHeldItemSlot()));
            assertTrue(own.stream().anyMatch(line -> line.startsWith("position: " + player.getLocation().getX())));
            TestServer.quit("Skinny");
            TestServer.quit("Viewer");
        } finally {
            // Cleared even when an assertion fails, so later tests do not point at a stopped
            // server.
            System.clearProperty("ultracore.mojang.api");
            System.clearProperty("ultracore.mojang.sessionserver");
            api.stop(0);
        }
    }

    @Test
    void holdingRightClickWithTheShieldTrick() throws Exception {
        TestServer.start();
        CraftPlayer player = TestServer.join("Blocker");
        CorePlayer core = Main.getCore().getPlayerManager().getCorePlayer(player);
        ItemStack torch = new ItemStack(Material.TORCH);
        player.getInventory().setItemInOffHand(torch);

        // held: a shield in the off hand; the client lets go: the item comes back, the player leaves the list soon after
        TestServer.sync(() -> Players.startRightClicking(core));
        assertEquals(Material.SHIELD, player.getInventory().getItemInOffHand().getType());
        assertTrue(Players.getPlayersRightClicking().contains(core));
        // The release packet goes in through the player's channel as if it came from the client.
        player.getHandle().playerConnection.networkManager.receive(new PacketPlayInBlockDig(PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM));
        assertEquals(torch, player.getInventory().getItemInOffHand());
        // The torch is back at once, but the player stays listed until some ticks pass; after 15
        // ticks it is gone.
        assertTrue(Players.getPlayersRightClicking().contains(core));
        TestServer.ticks(15);
        assertFalse(Players.getPlayersRightClicking().contains(core));

        // not blocking with the shield after some ticks: it stops by itself
        TestServer.sync(() -> Players.startRightClicking(core));
        assertEquals(Material.SHIELD, player.getInventory().getItemInOffHand().getType());
        // Without a release from the client, the torch is back after 16 ticks and the player
        // leaves the list within 11 more.
        TestServer.ticks(16);
        assertEquals(torch, player.getInventory().getItemInOffHand());
        TestServer.ticks(11);
        assertFalse(Players.getPlayersRightClicking().contains(core));
        TestServer.quit("Blocker");
    }
}
