// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_16_R2.ItemStack (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_16_R2;

public class ItemStack {

    public NBTTagCompound getTag() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public void setTag(NBTTagCompound tag) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
