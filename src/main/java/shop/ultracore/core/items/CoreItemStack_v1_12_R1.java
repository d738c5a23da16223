/*
 * Reads and writes custom NBT values on the wrapped Bukkit item for servers using the v1_12_R1
 * internals. Each operation converts the item to a server-side copy with CraftItemStack.asNMSCopy
 * and works on that copy's compound tag. For writes it converts back with asBukkitCopy and
 * replaces the item field, so references to the old stack don't see the change.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.parameter.Parameter;

import java.util.Collections;
import java.util.Set;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class CoreItemStack_v1_12_R1 extends CoreItemStack {

	public CoreItemStack_v1_12_R1(ItemStack item) {
		super(item);
	}

	@Override
	public byte getTypeId(String key) {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		// Reads the raw tag type id of the entry under key; getType maps it to a Parameter.Type
		// through typeIdToType.
		return nmsItem.getTag().get(key).getTypeId();
	}

	public Parameter.Type getType(String key) {
		return typeIdToType(getTypeId(key));
	}

	public Object getNBT(String key, Parameter.Type type) {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = nmsItem.getTag();
		// A missing tag is treated as empty, so the key check below then returns null.
		if (tag == null) {
			tag = new NBTTagCompound();
		}
		if (!tag.hasKey(key)) {
			return null;
		}
		// INT and INTEGER both read the same int. Types outside these cases return null.
		switch (type) {
			case STRING:
				return tag.getString(key);
			case BOOLEAN:
				return tag.getBoolean(key);
			case INT:
			case INTEGER:
				return tag.getInt(key);
			case FLOAT:
				return tag.getFloat(key);
			case DOUBLE:
				return tag.getDouble(key);
			default:
				return null;
		}
	}

	public CoreItemStack setNBT(String key, Object value, Parameter.Type type) {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = nmsItem.getTag();
		if (tag == null) {
			tag = new NBTTagCompound();
		}
		// value is cast to the class the type names, so a mismatch throws ClassCastException.
		// Other types write nothing, but the tag is still stored.
		switch (type) {
			case STRING:
				tag.setString(key, (String) value);
				break;
			case BOOLEAN:
				tag.setBoolean(key, (Boolean) value);
				break;
			case INT:
			case INTEGER:
				tag.setInt(key, (Integer) value);
				break;
			case FLOAT:
				tag.setFloat(key, (Float) value);
				break;
			case DOUBLE:
				tag.setDouble(key, (Double) value);
				break;
			default:
				break;
		}
		// The copy must be written back, because changes to nmsItem alone never reach item.
		nmsItem.setTag(tag);
		item = CraftItemStack.asBukkitCopy(nmsItem);
		return this;
	}

	@Override
	public CoreItemStack setNBT(String key, Object value) {
		if (value instanceof String) {
			return setNBT(key, value, Parameter.Type.STRING);
		}
		if (value instanceof Integer) {
			// Dispatch uses the value's runtime class. Values of any other class leave the item
			// unchanged.
			return setNBT(key, value, Parameter.Type.INTEGER);
		}
		if (value instanceof Double) {
			return setNBT(key, value, Parameter.Type.DOUBLE);
		}
		if (value instanceof Float) {
			return setNBT(key, value, Parameter.Type.FLOAT);
		}
		if (value instanceof Boolean) {
			return setNBT(key, value, Parameter.Type.BOOLEAN);
		}
		return this;
	}

	public void removeNBT_2(String key) {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = nmsItem.getTag();
		if (tag == null) {
			tag = new NBTTagCompound();
		}
		if (!tag.hasKey(key)) {
			return;
		}
		tag.remove(key);
		nmsItem.setTag(tag);
		item = CraftItemStack.asBukkitCopy(nmsItem);
	}

	@Override
	public boolean isSet(String key) {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = nmsItem.getTag();
		if (tag == null) {
			return false;
		}
		return tag.hasKey(key);
	}

	public boolean isSet(String key, Parameter.Type type) {
		if (!isSet(key)) {
			return false;
		}
		// True only when getNBT returns a value for this type, so types with no case in getNBT
		// give false.
		return getNBT(key, type) != null ? true : false;
	}

	@Override
	public Set<String> getKeys() {
		net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
		// An item with no tag has no keys.
		if (nmsItem.getTag() == null) {
			return Collections.emptySet();
		}
		return nmsItem.getTag().c();
	}
}
