/*
 * Checks two effects of the core's player listener. Sign text gets its colour codes translated
 * only for a player with the sign.color permission. Moves update a CorePlayer's last and last-last
 * on-ground flags and its vertical direction.
 */
package shop.ultracore.core.entities.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.Direction;

class PlayerListenerTest {

    @Test
    void signsAreColouredOnlyWithSignColor() {
        TestServer.join("Fay");
        TestServer.clearOutput();
        TestServer.line("sign Fay 5 64 5 &aplain|x||");
        // The permission is given between the two signs, so only the second sign's text is
        // coloured.
        TestServer.line("perm Fay sign.color");
        TestServer.line("sign Fay 6 64 6 &ared|&bblue||");
        List<String> seen = TestServer.output("Fay");
        // The first two lines are the text as written; the translated update for the second sign
        // comes last.
        assertEquals(List.of("sign: 5 64 5: &aplain|x||", "sign: 6 64 6: &ared|&bblue||"), seen.subList(0, 2));
        assertEquals("sign: 6 64 6: §ared|§bblue||", seen.get(seen.size() - 1));
        assertFalse(seen.stream().anyMatch(line -> line.startsWith("sign: 5 64 5: §")));
    }

    @Test
    void movingUpdatesLastOnGroundAndVerticalDirection() {
        TestServer.join("Gus");
        CorePlayer player = Main.getCore().getPlayerManager().getCorePlayer("Gus");
        TestServer.line("move Gus 0.5 64 0.5");
        // A rise of 2 from y 64: the player was on the ground before this move, and the direction
        // is up.
        TestServer.line("move Gus 0.5 66 0.5");
        assertTrue(player.getLastOnGround());
        assertEquals(Direction.UPWARDS, player.getYDirection());
        // Dropping to 65, which is off the ground, clears the last flag and moves its earlier
        // value to the last-last flag.
        TestServer.line("move Gus 0.5 65 0.5");
        assertFalse(player.getLastOnGround());
        assertTrue(player.getLastLastOnGround());
        assertEquals(Direction.DOWNWARDS, player.getYDirection());
    }
}
