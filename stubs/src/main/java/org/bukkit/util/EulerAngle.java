// Stand-in for the Bukkit API's org.bukkit.util.EulerAngle (no registry serves Bukkit).
package org.bukkit.util;

public class EulerAngle {

    private final double x, y, z;

    public EulerAngle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    /**
     * Unlike Bukkit's EulerAngle, this stub has no getZ; z only feeds equals and hashCode.
     */
    public double getY() { return y; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EulerAngle)) return false;
        EulerAngle a = (EulerAngle) o;
        return Double.compare(x, a.x) == 0 && Double.compare(y, a.y) == 0 && Double.compare(z, a.z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }
}
