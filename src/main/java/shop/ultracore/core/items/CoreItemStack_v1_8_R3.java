/*
 * Reads and writes typed custom NBT values on the wrapped item through the 1.8 R3 server classes.
 * Each method takes a server-side copy with asNMSCopy and works on that copy's tag compound. The
 * writers then replace the inherited item field with asBukkitCopy of the edited copy, so the stack
 * first passed in is not changed and later calls see only the field. The untyped setNBT picks a
 * Parameter.Type from the value's class and delegates to the typed one.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.parameter.Parameter;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class CoreItemStack_v1_8_R3 extends CoreItemStack {

    public CoreItemStack_v1_8_R3(ItemStack item) {
        super(item);
    }

	/**
	 * Returns null when the key is absent and also when the type is not a handled case. An item
	 * with no tag gets an empty compound, so it also yields null. INT and INTEGER read the same
	 * way.
	 */
	public Object getNBT(String key, Parameter.Type type) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        NBTTagCompound nbt = nmsItem.getTag();
        if(nbt == null) nbt = new NBTTagCompound();

        if(!nbt.hasKey(key)) return null;

        switch(type) {
            case STRING:
                return nbt.getString(key);
            case BOOLEAN:
                return nbt.getBoolean(key);
            case INT:
            case INTEGER:
                return nbt.getInt(key);
            case FLOAT:
                return nbt.getFloat(key);
            case DOUBLE:
                return nbt.getDouble(key);
            default:
                return null;
        }
    }

	/**
	 * The value is cast to the Java type for the requested type, so a mismatch such as an Integer
	 * passed with DOUBLE throws ClassCastException before anything is written. An unhandled type
	 * writes nothing but still rebuilds item from the copy.
	 */
	public CoreItemStack setNBT(String key, Object value, Parameter.Type type) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        NBTTagCompound tag = nmsItem.getTag();
        if(tag == null) tag = new NBTTagCompound();

        switch(type) {
            case STRING:
                tag.setString(key, (String)value);
                break;
            case BOOLEAN:
                tag.setBoolean(key, (Boolean)value);
                break;
            case INT:
            case INTEGER:
                tag.setInt(key, (Integer)value);
                break;
            case FLOAT:
                tag.setFloat(key, (Float)value);
                break;
            case DOUBLE:
                tag.setDouble(key, (Double)value);
                break;
            default:
                break;
        }

        nmsItem.setTag(tag);
        item = CraftItemStack.asBukkitCopy(nmsItem);
        return this;
    }

    @Override
	public CoreItemStack setNBT(String key, Object value) {
        if(value instanceof String) return setNBT(key, value, Parameter.Type.STRING);
        if(value instanceof Integer) return setNBT(key, value, Parameter.Type.INTEGER);
        if(value instanceof Double) return setNBT(key, value, Parameter.Type.DOUBLE);
        if(value instanceof Float) return setNBT(key, value, Parameter.Type.FLOAT);
        if(value instanceof Boolean) return setNBT(key, value, Parameter.Type.BOOLEAN);
        return this;
    }

	/**
	 * Item is rebuilt only when the key exists, so removing a missing key keeps the current stack
	 * object.
	 */
	public void removeNBT_2(String key) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        NBTTagCompound nbt = nmsItem.getTag();
        if(nbt == null) nbt = new NBTTagCompound();

        if(!nbt.hasKey(key)) return;

        nbt.remove(key);
        nmsItem.setTag(nbt);
        item = CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
	public boolean isSet(String key) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);

        NBTTagCompound tag = nmsItem.getTag();
        if(tag == null) return false;
        return tag.hasKey(key);
    }

    public boolean isSet(String key, Parameter.Type type) {
        if(!isSet(key)) return false;
        if(getNBT(key, type) != null) return true;
        return false;
    }
}
