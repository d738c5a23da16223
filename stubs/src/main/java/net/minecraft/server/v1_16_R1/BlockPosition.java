// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.BlockPosition (no registry serves it).
package net.minecraft.server.v1_16_R1;

/**
 * Holds three fixed block coordinates, compared and hashed by all three. Its toString gives "x y
 * z", unlike the server's labelled form.
 */
public class BlockPosition {

    private final int x, y, z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPosition && ((BlockPosition) other).x == x && ((BlockPosition) other).y == y && ((BlockPosition) other).z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
