// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_16_R2.NBTTagCompound (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_16_R2;

/**
 * Every member here, even the constructor, throws UnsupportedOperationException, so no tag is ever
 * built, read or stored, unlike the server's class, which holds tag values under their keys.
 */
public class NBTTagCompound {

    public NBTTagCompound() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public boolean hasKey(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public String getString(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setString(String key, String value) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public boolean getBoolean(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public int getInt(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setInt(String key, int value) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public float getFloat(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setFloat(String key, float value) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public double getDouble(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setDouble(String key, double value) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void remove(String key) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
