package shop.ultracore.core.blocks;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class LocationUtils {

    // Half the width of a player's hitbox and how far below the feet the ground may be
    private static final double HALF_WIDTH = 0.3;
    private static final double DEPTH = 0.5;

    /**
     * Returns the ground block under or near the feet at this location: the first solid block
     * below one of the four corners of a player's hitbox, at most half a block down.
     *
     * @param location The location of the feet.
     * @return The ground block or null if there is none near.
     */
    public static Block isNearGround(Location location) {
        for (double x = -HALF_WIDTH; x <= HALF_WIDTH; x += 2 * HALF_WIDTH) {
            for (double z = -HALF_WIDTH; z <= HALF_WIDTH; z += 2 * HALF_WIDTH) {
                Block block = new Location(location.getWorld(), location.getX() + x, location.getY() - DEPTH, location.getZ() + z).getBlock();

                if (block.getType().isSolid())
                    return block;
            }
        }

        return null;
    }

}
