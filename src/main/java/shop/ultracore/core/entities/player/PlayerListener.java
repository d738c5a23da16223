/*
 * Reacts to sign edits and player movement through the PlayerEvents hooks. For players with the
 * sign.color permission, it reformats each sign line one tick after the edit. On every move, it
 * shifts a three-step history of on-ground flags and tracks the upward distance climbed since the
 * player was last grounded or in liquid. Both are stored on the player.
 */
package shop.ultracore.core.entities.player;

import it.ralrator.utilities.Strings;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.Direction;
import shop.ultracore.core.events.PlayerEvents;
import shop.ultracore.core.schedulers.SchedulerManager;

public class PlayerListener extends PlayerEvents {

    @Override
    public void onSignChange(SignChangeEvent event, Block block, CorePlayer player) {
        // An edit cancelled by an earlier listener is left alone, so no recolouring task is
        // scheduled for it.
        if (event.isCancelled()) return;

        if (player.hasPermission("sign.color")) {
            SchedulerManager schedulerManager = new SchedulerManager(Main.getPlugin(Main.class));
            // Runs one tick later, so the lines written by this event are already on the block
            // when its state is read back.
            schedulerManager.runTaskLater(() -> {
                Sign sign = (Sign) block.getState();
                for (int i = 0; i < sign.getLines().length; i++) {
                    sign.setLine(i, Strings.spigotColorFormatter(sign.getLines()[i]));
                    sign.update();
                }
            }, 1L);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerMove(PlayerMoveEvent event) {
        CorePlayer player = Main.getCore().getPlayerManager().getCorePlayer(event.getPlayer());

        // Each move shifts the history one step: last_last_on_ground takes the old last_on_ground,
        // which takes the current value. On the first move, the defaults make all three equal to
        // the current state.
        boolean onGround = player.isOnGround();
        boolean lastOnGround = player.getCustomInfo("last_on_ground", onGround);
        player.setCustomInfo("last_on_ground", onGround);
        boolean lastLastOnGround = player.getCustomInfo("last_last_on_ground", lastOnGround);
        player.setCustomInfo("last_last_on_ground", lastOnGround);
        player.setCustomInfo("last_last_last_on_ground", lastLastOnGround);

        // Accumulated upward movement since the player last stood on ground or in liquid
        double upwards = player.getYVector();
        Location from = event.getFrom().clone();
        Location to = event.getTo().clone();
        double diff = to.getY() - from.getY();
        // Both branches add diff. For example, starting at 1.5, a move from y 64.0 to 64.4 gives
        // 1.9, and a later drop of 0.5 gives 1.4.
        if (diff > 0) {
            upwards += diff;
        } else {
            upwards -= Math.abs(diff);
        }
        // Zeroing here keeps the value non-negative and limits it to the current climb.
        if (upwards < 0 || onGround || player.isInLiquid()) {
            upwards = 0;
        }
        player.setYVector(upwards);
        // A diff of zero, as in purely horizontal movement, is recorded as DOWNWARDS.
        player.setYDirection(diff > 0 ? Direction.UPWARDS : Direction.DOWNWARDS);
    }

}
