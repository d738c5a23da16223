/*
 * Maps a yaw angle in degrees to one of four compass facings and back. Further helpers rotate a
 * facing and convert it to a Bukkit BlockFace or a Blocks.Direction by matching constant names.
 */
package shop.ultracore.core.blocks;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.block.BlockFace;

public enum FacingType {

    SOUTH(0.0F),
    WEST(90.0F),
    NORTH(180.0F),
    EAST(-90.0F);

    private final float yaw;

    FacingType(float yaw) {
        this.yaw = yaw;
    }

    public FacingType getOpposite() {
        int currentIndex = ArrayUtils.indexOf(values(), this);
        // Declaration order puts opposites two apart, so stepping 2 forward or back pairs SOUTH
        // with NORTH and WEST with EAST.
        int newIndex = currentIndex + (currentIndex+2 >= values().length ? -2 : +2);
        return values()[newIndex];
    }

    public FacingType getNext() {
        int currentIndex = ArrayUtils.indexOf(values(), this);
        int newIndex = currentIndex+1 < values().length ? currentIndex+1 : 0;
        return values()[newIndex];
    }

    public static int wrapAngleToDirection(float yaw, int zones) {
        // Shifts by half a zone so each zone is centred on its facing; with 4 zones the shift is
        // 45. Yaw -90 becomes -44 after the cast, 316 after wrapping, and 316 / 90 = 3, EAST.
        int angle = (int) (yaw + 360 / (2 * zones) + 0.5) % 360;
        if (angle < 0) {
            angle += 360;
        }
        return angle / (360 / zones);
    }

    public static FacingType getFacingType(float yaw) {
        return values()[wrapAngleToDirection(yaw, values().length)];
    }

    /**
     * This overload takes radians and converts them to degrees first.
     */
    public static FacingType getFacingType(double angle) {
        return getFacingType((float) Math.toDegrees(angle));
    }

    public float getYaw() {
        return this.yaw;
    }

    public BlockFace toBlockFace() {
        return BlockFace.valueOf(name());
    }

    public Blocks.Direction toDirection() {
        return Blocks.Direction.valueOf(name());
    }
}
