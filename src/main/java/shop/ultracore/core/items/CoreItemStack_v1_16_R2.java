/*
 * Reads, writes and removes typed values in an item's NBT tag compound through the v1_16_R2 server
 * classes. Each method turns the inherited item field into a server stack and works on its
 * compound. Methods that change the tag turn the stack back into a Bukkit item and assign it to
 * item, so callers must fetch item again after a write. The one-argument setNBT chooses a type
 * from the value's class, and isSet(key, type) relies on isSet(key) and getNBT.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.parameter.Parameter;

import net.minecraft.server.v1_16_R2.NBTTagCompound;

import org.bukkit.craftbukkit.v1_16_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class CoreItemStack_v1_16_R2 extends CoreItemStack {
    public CoreItemStack_v1_16_R2(ItemStack item) {
        super(item);
    }

    /**
     * Gives null for a tagless item, an absent key, or a type in the default branch. Otherwise it
     * returns the value boxed, e.g. a stored 1.5 read as DOUBLE gives Double 1.5.
     */
    public Object getNBT(String key, Parameter.Type type) {
        net.minecraft.server.v1_16_R2.ItemStack stack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = stack.getTag();
        if (compound == null) {
            compound = new NBTTagCompound();
        }

        if (!compound.hasKey(key)) {
            return null;
        }

        switch (type) {
            case STRING:
                return compound.getString(key);
            case BOOLEAN:
                return compound.getBoolean(key);
            case INT:
            case INTEGER:
                return compound.getInt(key);
            case FLOAT:
                return compound.getFloat(key);
            case DOUBLE:
                return compound.getDouble(key);
            default:
                return null;
        }
    }

    /**
     * The cast matches type, so a wrong class throws ClassCastException and null with a primitive
     * type throws NullPointerException. A type outside the switch stores nothing, yet the tag is
     * still set and item still replaced.
     */
    public CoreItemStack setNBT(String key, Object object, Parameter.Type type) {
        net.minecraft.server.v1_16_R2.ItemStack stack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = stack.getTag();
        if (compound == null) {
            compound = new NBTTagCompound();
        }

        switch (type) {
            case STRING:
                compound.setString(key, (String) object);
                break;
            case BOOLEAN:
                compound.setBoolean(key, (boolean) object);
                break;
            case INT:
            case INTEGER:
                compound.setInt(key, (int) object);
                break;
            case FLOAT:
                compound.setFloat(key, (float) object);
                break;
            case DOUBLE:
                compound.setDouble(key, (double) object);
                break;
        }

        stack.setTag(compound);
        // Without this reassignment the change would remain on the server stack and be lost.
        item = CraftItemStack.asBukkitCopy(stack);
        return this;
    }

    /**
     * Maps the runtime class to a type, e.g. "a" goes to STRING. Any other class, or null, returns
     * this unchanged.
     */
    @Override
    public CoreItemStack setNBT(String key, Object object) {
        if (object instanceof String) {
            return setNBT(key, object, Parameter.Type.STRING);
        }
        if (object instanceof Integer) {
            return setNBT(key, object, Parameter.Type.INTEGER);
        }
        if (object instanceof Double) {
            return setNBT(key, object, Parameter.Type.DOUBLE);
        }
        if (object instanceof Float) {
            return setNBT(key, object, Parameter.Type.FLOAT);
        }
        if (object instanceof Boolean) {
            return setNBT(key, object, Parameter.Type.BOOLEAN);
        }
        return this;
    }

    /**
     * Exits without touching item when there is no tag or the key is not present.
     */
    public void removeNBT_2(String key) {
        net.minecraft.server.v1_16_R2.ItemStack stack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = stack.getTag();
        if (compound == null) {
            compound = new NBTTagCompound();
        }

        if (!compound.hasKey(key)) {
            return;
        }

        compound.remove(key);
        stack.setTag(compound);
        item = CraftItemStack.asBukkitCopy(stack);
    }

    @Override
    public boolean isSet(String key) {
        net.minecraft.server.v1_16_R2.ItemStack stack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = stack.getTag();
        if (compound == null) {
            return false;
        }

        return compound.hasKey(key);
    }

    /**
     * When the key exists, getNBT gives a non-null boxed value for the numeric and boolean types,
     * so for those types only key presence matters.
     */
    public boolean isSet(String key, Parameter.Type type) {
        if (!isSet(key)) {
            return false;
        }


        if (getNBT(key, type) != null) {
            return  true;
        } else {
            return false;
        }
    }
}
