package shop.ultracore.core.items;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.parameter.Parameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.NMSClasses;

/**
 * Wraps a Bukkit ItemStack and edits its NBT by reflection through NMSClasses. Every NBT write
 * goes to an NMS copy and then swaps in a new Bukkit ItemStack, so an ItemStack taken from
 * getItem() before an edit does not show that edit. Reflection failures print the stack trace and
 * end in DummyException.
 */
public class CoreItemStack {

    protected ItemStack item;

    public CoreItemStack(Material material) {
        this(material, 1);
    }

    public CoreItemStack(Material material, int amount) {
        // A null material leaves the item null, so isNull() is true. An amount below 1 becomes 1;
        // for example, 0 or -5 gives a stack of 1.
        this((material == null ? null : new ItemStack(material, Math.max(1, amount))));
    }

    public CoreItemStack(CMaterial cMaterial) {
        this(cMaterial.toItem());
    }


    public CoreItemStack(ItemStack item) {
        this.item = item;
    }


    public static CoreItemStack fromNMSItem(Object nmsItem) {
        // Returns null for null or for any object that is not an NMS ItemStack, instead of
        // throwing.
        if (nmsItem == null || !NMSClasses.ItemStack.isInstance(nmsItem)) return null;

        try {
            return new CoreItemStack((ItemStack) NMSClasses.CraftItemStack$asCraftMirror.invoke(null, nmsItem));

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    public boolean isNull() {
        return this.item == null;
    }


    /**
     * Get the ItemStack item.
     *
     * @return the ItemStack.
     */
    public ItemStack getItem() {
        return this.item;
    }


    /**
     * Clone the item.
     *
     * @return a clone of the item.
     */
    public ItemStack clone() {
        return this.item.clone();
    }




    /**
     * Unchecked cast. Returns null when the key is missing or the mapped type has no case in
     * getNBT.
     */
    public <T> T getNBT(String key, Class<T> returnType) {
        return (T) getNBT(key, Parameter.Type.fromType(returnType));
    }

    public <T> T getNBT(String key, T defaultTo) {
        // defaultTo must not be null, because its runtime class picks the type. It is returned
        // both when the key is missing and when the type is unsupported.
        Object value = getNBT(key, Parameter.Type.fromType(defaultTo.getClass()));
        return value == null ? defaultTo : (T) value;
    }

    /**
     * Get a NBT value by a key.
     *
     * @param key the key of the NBT.
     * @param type the type of the NBT.
     * @return null if the key is missing or the type is unsupported.
     */
    public Object getNBT(String key, Parameter.Type type) {
        try {

            Object nbt = getTag();
            // A missing tag is replaced by an empty compound, but hasKey on the next line already
            // returns false in that case. The lookup never reaches the switch without a tag.
            if (nbt == null) nbt = NMSClasses.NBTTagCompound.newInstance();

            if (!hasKey(key)) return null;

            switch (type) {
                case BYTE:
                    return NMSClasses.NBTTagCompound$getByte.invoke(nbt, key);
                case SHORT:
                    return NMSClasses.NBTTagCompound$getShort.invoke(nbt, key);
                case STRING:
                    return NMSClasses.NBTTagCompound$getString.invoke(nbt, key);
                case BOOLEAN: return NMSClasses.NBTTagCompound$getBoolean.invoke(nbt, key);
                case INT: case INTEGER:
                    return NMSClasses.NBTTagCompound$getInt.invoke(nbt, key);
                case FLOAT:
                    return NMSClasses.NBTTagCompound$getFloat.invoke(nbt, key);
                case DOUBLE:
                    return NMSClasses.NBTTagCompound$getDouble.invoke(nbt, key);
                case LONG:
                    return NMSClasses.NBTTagCompound$getLong.invoke(nbt, key);
                case LOCATION:
                    // Locations are stored as strings. This is the read side of the LOCATION case
                    // in setNBT and must use the same serializer.
                    return Strings.spigotDeserializeLocation((String) NMSClasses.NBTTagCompound$getString.invoke(nbt, key));
                case BYTE_ARRAY:
                    return NMSClasses.NBTTagCompound$getByteArray.invoke(nbt, key);
                default:
                    return null;
            }

        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }

    /**
     * Set a NBT value.
     *
     * @param key the key of the NBT.
     * @param value the value of the NBT.
     * @param type the type of the nbt.
     * @return the edited CoreItemStack.
     */
    public CoreItemStack setNBT(String key, Object value, Parameter.Type type) {
        try {

            // The NMS item is a copy of this.item. Edits to its tag only reach this object through
            // the asBukkitCopy call below.
            Object nmsItem = getNMSItem();
            Object nbt = getTag(nmsItem);

            // setTag rejects a null tag, so an item without one gets a fresh compound here.
            if (nbt == null) nbt = NMSClasses.NBTTagCompound.newInstance();

            switch (type) {
                case BYTE: NMSClasses.NBTTagCompound$setByte.invoke(nbt, key, value);
                break;
                case SHORT: NMSClasses.NBTTagCompound$setShort.invoke(nbt, key, value);
                    break;
                case STRING: NMSClasses.NBTTagCompound$setString.invoke(nbt, key, value);
                    break;
                case BOOLEAN: NMSClasses.NBTTagCompound$setBoolean.invoke(nbt, key, value);
                    break;
                case INT: case INTEGER: NMSClasses.NBTTagCompound$setInt.invoke(nbt, key, value);
                    break;
                case FLOAT: NMSClasses.NBTTagCompound$setFloat.invoke(nbt, key, value);
                    break;
                case DOUBLE: NMSClasses.NBTTagCompound$setDouble.invoke(nbt, key, value);
                    break;
                case LONG: NMSClasses.NBTTagCompound$setLong.invoke(nbt, key, value);
                    break;
                case LOCATION: NMSClasses.NBTTagCompound$setString.invoke(nbt, key, Strings.spigotSerializeLocation((Location)value));
                    break;
                case BYTE_ARRAY: NMSClasses.NBTTagCompound$setByteArray.invoke(nbt, key, value);
                    break;
                default:
                    // Types without a case are written only when the value is already an NMS
                    // NBTBase. Anything else is dropped without error, though the item is still
                    // rebuilt below.
                    if (NMSClasses.NBTBase.isInstance(value)) {
                        NMSClasses.NBTTagCompound$setBase.invoke(nbt, key, value);
                    }
                    break;
            }

            this.setTag(nmsItem, nbt);
            // Replaces this.item with a new ItemStack built from the edited NMS copy.
            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nmsItem);

            return this;

        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }

    public CoreItemStack setNBT(String key, Object value) {
        this.setNBT(key, value, Parameter.Type.fromType(value));
        return this;
    }


    /**
     * Remove a group of NBTs.
     *
     * @param nbts the NBTs to remove.
     * @return the edited CoreItemStack.
     */
    public CoreItemStack removeNBT(Parameter... nbts) {
        // Throws when the array itself is null. Null entries and entries without a key are
        // skipped.
        PossibleNullException.throwIfNull(new Object[] {nbts});
        for (Parameter p : nbts) {
            if (p == null || p.getKey() == null) continue;
            removeNBT(p.getKey());
        }

        return this;
    }

    /**
     * Remove a NBT.
     *
     * @param key the key of the NBT.
     * @return the edited CoreItemStack.
     */
    public CoreItemStack removeNBT(String key) {
        try {

            Object nmsItem = getNMSItem();
            // The tag comes from a separate NMS copy of the same item. It is then attached to
            // nmsItem, so its contents still match.
            Object nbt = getTag();

            if (nbt == null) nbt = NMSClasses.NBTTagCompound.newInstance();

            // A missing key is a no-op, and this.item is not replaced.
            if (!hasKey(key)) return this;

            NMSClasses.NBTTagCompound$remove.invoke(nbt, key);
            setTag(nmsItem, nbt);
            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nmsItem);

            return this;

        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Check if a key exists in the ItemStack.
     *
     * @param key the key to check.
     * @return if the key is set in the item.
     */
    public boolean isSet(String key) {

        if (this.isNull())
            return false;

        try {

            // A null item tag means no key can be present, so this returns false instead of
            // failing in hasKey.
            if (getTag() == null) return false;

            return (boolean) NMSClasses.NBTTagCompound$hasKey.invoke(getTag(), key);

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Check a key in the ItemStack against a type.
     *
     * @param key the key to check.
     * @param type the type of the value.
     * @return true if the key is set but its value can't be read as the given type.
     */
    public boolean isSet(String key, Parameter.Type type) {
        if (!this.isSet(key))
            return false;

        // getNBT returns null for a present key only when the type has no case in its switch.
        if (getNBT(key, type) == null)
            return true;

        return false;
    }


    /**
     * Check if a key exists in the ItemStack.
     *
     * @param key the key to check.
     * @return if the key is set in the item.
     */
    public boolean hasKey(String key) {
        return this.isSet(key);
    }


    /**
     * Get the NMS ItemStack of this item.
     *
     * @return the item.
     */
    public Object getNMSItem() {
        return getNMSItem(this.item);
    }


    /**
     * Get the NMS ItemStack from the provided ItemStack.
     *
     * @return the item.
     */
    public static Object getNMSItem(ItemStack item) {
        // A null item gives null rather than an exception, which the getTag overloads rely on.
        if (item == null) return null;
        try {
            return NMSClasses.CraftItemStack$asNMSCopy.invoke(null, item);

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Get the Tag interface form the item.
     *
     * @return the tag.
     */
    public Object getTag() {
        return getTag(this.item);
    }


    /**
     * Get the tag from the provided ItemStack.
     *
     * @param actual the provided ItemStack.
     * @return the tag.
     */
    public Object getTag(ItemStack actual) {
        if (actual == null) return null;
        return getTag(getNMSItem(actual));
    }



    public Object getTag(Object nmsItem) {
        if (nmsItem == null) return null;
        try {

            return NMSClasses.ItemStack$getTag.invoke(nmsItem);

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }

    /**
     * Set the Tag interface to the item.
     *
     * @param nbt the tag to set.
     */
    public void setTag(Object nbt) {
        this.setTag(getNMSItem(), nbt);
    }


    /**
     * Set a Tag interface to a NMS item.
     *
     * @param item the NMS item stack.
     * @param nbt the Tag to set.
     */
    public void setTag(Object item, Object nbt) {
        // Both arguments must be non-null. Callers swap a missing tag for an empty compound before
        // calling.
        PossibleNullException.throwIfNull(new Parameter("NMSItem", item), new Parameter("NBT", nbt));
        try {

            NMSClasses.ItemStack$setTag.invoke(item, nbt);
            return;

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Get NBTBase from the item provided from Key.
     *
     * @param key the key of the NBTBase.
     * @return the NBTBase.
     */
    public Object getNBTBase(String key) {
        return getNBTBase(getTag(), key);
    }


    /**
     * Get NBTBase from the provide Tag and Key.
     *
     * @param tag the tag.
     * @param key the key of the NBTBase.
     * @return the NBTBase.
     */
    public Object getNBTBase(Object tag, String key) {
        // Throws on an item without a tag, because getTag() then yields null.
        PossibleNullException.throwIfNull(new Parameter("Tag", tag), new Parameter("Key", key));
        try {

            return NMSClasses.NBTTagCompound$get.invoke(tag, key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Get all keys in the item NBT.
     *
     * @return the set of keys
     */
    public Set<String> getKeys() {
        try {
            Object tag = getTag();
            if (tag == null) return Collections.emptySet();

            return (Set<String>) NMSClasses.NBTTagCompound$getKeys.invoke(tag);

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Get the type id of the provided NBT in the item.
     *
     * @param key the key of the NBT.
     * @return the id of the type.
     */
    public byte getTypeId(String key) {
        // Guards against the reflective getTypeId method not having been resolved.
        PossibleNullException.throwIfNull(new Parameter("NBTBase$getTypeId", NMSClasses.NBTBase$getTypeId), new Parameter("Key", key));
        try {

            Object nbt = getNBTBase(key);
            // A missing key throws here rather than returning a type id.
            PossibleNullException.throwIfNull(new Parameter("NBT", nbt));

            return (byte) NMSClasses.NBTBase$getTypeId.invoke(nbt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }

    public Parameter.Type getType(String key) {
        return this.typeIdToType(this.getTypeId(key));
    }

    public CoreItemStack clearNBT() {
        try {
            // Sets an empty compound instead of removing the tag, so afterwards getTag() is
            // non-null and getKeys() is empty.
            Object nmsItem = NMSClasses.CraftItemStack$asNMSCopy.invoke(null, this.item);
            NMSClasses.ItemStack$setTag.invoke(nmsItem, NMSClasses.NBTTagCompound.newInstance());

            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nmsItem);

            return this;

        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Convert a typeId to a supported type in this class.
     *
     * @param typeId the id of the type.
     * @return the type, if it's unknown UNKNOWN is given.
     */
    public Parameter.Type typeIdToType(byte typeId) {
        // The ids follow the NBT tag ids from End (0) to List (9). Compound (10) and the int and
        // long array tags (11, 12) fall through to UNKNOWN and log a console message.
        switch (typeId) {
            case 0: return Parameter.Type.END;
            case 1: return Parameter.Type.BYTE;
            case 2: return Parameter.Type.SHORT;
            case 3: return Parameter.Type.INTEGER;
            case 4: return Parameter.Type.LONG;
            case 5: return Parameter.Type.FLOAT;
            case 6: return Parameter.Type.DOUBLE;
            case 7: return Parameter.Type.BYTE_ARRAY;
            case 8: return Parameter.Type.STRING;
            case 9: return Parameter.Type.LIST;
        }

        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatterNew("&cType ID unknown (%)", (int) typeId));
        return Parameter.Type.UNKNOWN;
    }


    /**
     * Set a group of NBTs to the ItemStack.
     *
     * @param nbts the group of NBTs to set.
     * @return the CoreItemStack instance.
     */
    public CoreItemStack setNBT(Parameter[] nbts) {
        // Each type is re-derived from the value, not taken from the Parameter's own type. A null
        // array or a null entry throws NullPointerException.
        for (Parameter nbt : nbts) {
            this.setNBT(nbt.getKey(), nbt.getValueObject());
        }
        return this;
    }

    /**
     * Get all the NBTs
     *
     * @return the group of NBTs.
     */
    public Parameter[] getNBTs() {
        // The explicit one-element array selects the varargs overload and does not resolve back to
        // this method. Its single null entry is skipped, so no key is excluded.
        return getNBTs(new Parameter[] {null});
    }


    /**
     * Get all the NBTs along with a blacklist.
     *
     * @param blacklist the blacklist.
     * @return the group of NBTs.
     */
    public Parameter[] getNBTs(Parameter... blacklist) {
        // The cast picks the Map overload. A null map means nothing is excluded.
        if (blacklist == null || blacklist.length <= 0) return getNBTs((Map<String, Parameter.Type>) null);
        Map<String, Parameter.Type> map = new HashMap<>();
        for (Parameter nbt : blacklist) {
            if (nbt == null) continue;
            map.put(nbt.getKey(), nbt.getType());
        }
        return getNBTs(map);
    }

    /**
     * Get all NBTs with the next blacklist rules for each NBT.
     *
     * @param blacklist the rules.
     * @return the array of NBTs.
     */
    public Parameter[] getNBTs(Map<String, Parameter.Type> blacklist) {
        Set<String> keys = this.getKeys();
        List<Parameter> nbts = new ArrayList<>();

        Parameter.Type type;
        for (String key : keys) {
            type = this.getType(key);

            // A key is skipped only when it is blacklisted with the same type it has on the item.
            // A blacklisted key with a different type is kept, and a key of UNKNOWN type is never
            // skipped.
            if (!type.equals(Parameter.Type.UNKNOWN) && blacklist != null && blacklist.containsKey(key)) {
                if (blacklist.get(key).equals(type)) continue;
            }

            // Keys whose type has no case in getNBT, such as LIST or UNKNOWN, are returned with a
            // null value.
            nbts.add(new Parameter(key, type, this.getNBT(key, type)));
        }

        return nbts.toArray(new Parameter[0]);
    }


    public void printNBT() {
        for (Parameter p : this.getNBTs()) {
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("(%) % %", p.getType(), p.getKey(), p.getValue()));
        }
    }




    /*    --- Static utils methods ---    */




    /**
     * Get a CoreItemStack from a base64 string.
     *
     * @param base64 the base64 string.
     * @return the CoreItemStack.
     */
    public static CoreItemStack getFromBase64(String base64) {
        // The null-item instance only serves to call fromBase64, which sets its item.
        return (new CoreItemStack((ItemStack) null)).fromBase64(base64);
    }


    /**
     * Convert this CoreItemStack to base64 string.
     *
     * @return the base64 string.
     */
    public String toBase64() {
        return toBase64(this.item);
    }


    /**
     * Set the CoreItemStack from a base64 string.
     *
     * @param base64 the base64 string, the first item in the group will be set.
     * @return the CoreItemStack from base64.
     */
    public CoreItemStack fromBase64(String base64) {
        ItemStack[] array = itemStacksFromBase64(base64);
        if (array == null || array.length < 1) {
            // Thrown for a null or blank string and for an encoding of zero items. Only the first
            // item of several is kept.
            throw new IllegalStateException("");
        }
        this.item = array[0];
        return this;
    }


    /**
     * Convert a group of ItemStacks or a single ItemStack to a base64 string.
     *
     * @param itemStack the group of ItemStacks or single ItemStack.
     * @return the base64 string.
     */
    public static String toBase64(ItemStack... itemStack) {
        if (itemStack == null || itemStack.length == 0) {
            throw new IllegalStateException("Please, provide at least one ItemStack.");
        }

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);

            // Write the size of the inventory
            dataOutput.writeInt(itemStack.length);

            // Save every element in the list
            for (ItemStack is : itemStack) {
                dataOutput.writeObject(is);
            }

            // Serialize that array
            dataOutput.close();
            return Base64.getEncoder().encodeToString(outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Get a group of ItemStacks from base64 string.
     *
     * @param base64 the base64 string.
     * @return the group of ItemStacks.
     */
    public static ItemStack[] itemStacksFromBase64(String base64) {
        // A null or blank string gives null, not an exception. Malformed Base64 or stream data
        // ends in DummyException instead.
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }

        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.getDecoder().decode(base64));
            BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);

            // The count comes from the stream. A negative count throws and ends in DummyException.
            ItemStack[] itemStack = new ItemStack[dataInput.readInt()];

            // Read the serialized inventory
            for (int i = 0; i < itemStack.length; i++) {
                itemStack[i] = (ItemStack) dataInput.readObject();
            }

            dataInput.close();
            return itemStack;
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }


    /**
     * Converts a group of ItemStacks from base64 to Core.
     *
     * @param base64 the base64 string.
     * @return the group of CoreItemStacks.
     */
    public static CoreItemStack[] coreItemStacksFromBase64(String base64) {
        ItemStack[] items = itemStacksFromBase64(base64);
        if (items == null) return null;

        CoreItemStack[] core = new CoreItemStack[items.length];
        for (int i = 0; i < core.length; i++) {
            core[i] = new CoreItemStack(items[i]);
        }

        return core;
    }


    /**
     * Clone the provided item.
     *
     * @return the cloned item, or null if the provided item is null.
     */
    public static ItemStack clone(ItemStack item) {
        // Delegates to the array version, which also copies the NBT.
        if (item == null) return null;
        return clone(new ItemStack[] {item})[0];
    }


    /**
     * Clone the provided array of items.
     *
     * @throws PossibleNullException if the provided array is null.
     * @return the cloned array of items.
     */
    public static ItemStack[] clone(ItemStack... items) {
        // The array must not be null. Null entries stay null in the result.
        PossibleNullException.throwIfNull(new Parameter("Items", items));

        ItemStack[] result = new ItemStack[items.length];

        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                result[i] = null;
                continue;
            }

            // Copy the NBTs of the original onto the clone
            result[i] = new CoreItemStack((items[i]).clone()).setNBT((new CoreItemStack(items[i]).getNBTs())).getItem();
        }

        return result;
    }


    /**
     * Convert a List<ItemStack> to a NMS ItemStack array.
     *
     * @param toConvert the group of ItemStacks.
     * @return the array of NMS ItemStacks.
     */
    public static Object[] bukkitItemStackListToNMSArray(List<ItemStack> toConvert) {
        return bukkitItemStackArrayToNMSArray(toConvert.toArray(new ItemStack[0]));
    }

    /**
     * Convert a List<ItemStack> to a List<Object> array with NMS ItemStacks.
     *
     * @param toConvert the group of ItemStacks.
     * @return the List of NMS ItemStacks.
     */
    public static List<Object> bukkitItemStackListToNMSList(List<ItemStack> toConvert) {
        return Arrays.asList(bukkitItemStackArrayToNMSArray(toConvert.toArray(new ItemStack[0])));
    }

    /**
     * Convert an ItemStack array to a NMS ItemStack array.
     *
     * @param toConvert the group of ItemStack to convert.
     * @return the array of NMS ItemStacks.
     */
    public static Object[] bukkitItemStackArrayToNMSArray(ItemStack[] toConvert) {
        PossibleNullException.throwIfNull(new Object[] {toConvert});
        if (toConvert.length == 0) return new Object[0];

        Object[] nmsItemStacks = new Object[toConvert.length];
        for (int i = 0; i < toConvert.length; i++) {
            // Null entries are left null in the result, at the same index.
            if (toConvert[i] == null) continue;

            nmsItemStacks[i] = getNMSItem(toConvert[i]);
        }

        return nmsItemStacks;
    }


    /**
     * Convert a List<Object> to a NonNullList.
     *
     * @param toConvert the List<Object> to convert.
     * @return the NonNullList.
     */
    public static Object nmsItemStackListToNonNullList(List<Object> toConvert) {
        PossibleNullException.throwIfNull(toConvert);
        // An empty input is returned as is, not as a NonNullList.
        if (toConvert.size() == 0) return toConvert;

        try {
            // The NonNullList starts filled with an NMS air item, so null entries in the input end
            // up as air rather than null.
            List<Object> list = (List<Object>) NMSClasses.NonNullList$create.invoke(null, toConvert.size(), getNMSItem(new ItemStack(Material.AIR)));
            for (int i = 0; i < toConvert.size(); i++) if (toConvert.get(i) != null) list.set(i, toConvert.get(i));
            return list;

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }




    /*    --- Methods to make it like Core ItemStack ---    */



    public void setItem(ItemStack item) {
        this.item = item;
    }


    public CoreItemStack setModelData(int data) {
        setNBT("CustomModelData", data);
        return this;
    }

    public int getModelData() {
        // Returns 0 when the key is absent.
        return getNBT("CustomModelData", 0);
    }

    public CoreItemStack setUnbreakable(boolean unbreakable) {
        // Stored as an int 1 or 0, not as a boolean tag.
        setNBT("Unbreakable", unbreakable ? 1 : 0);
        return this;
    }

    public boolean isUnbreakable() {
        // Any non-zero value counts as unbreakable, and a missing key counts as breakable.
        return getNBT("Unbreakable", 0) != 0;
    }


    public CoreItemStack setDisplayNameIf(boolean condition, String displayName) {
        // Returns null instead of this when there is no item, so a chained call on the result
        // throws NullPointerException. The setDisplayName overloads below behave the same way.
        if (isNull()) return null;
        if (condition) setDisplayName(displayName, true);
        return this;
    }

    public CoreItemStack setDisplayName(String displayName) {
        if (isNull()) return null;

        return setDisplayName(displayName, true);
    }

    public CoreItemStack setDisplayName(String displayName, boolean color) {
        if (isNull()) return null;

        ItemMeta meta = this.item.getItemMeta();
        // Items whose getItemMeta() is null, such as air, are left unchanged.
        if (meta == null) return this;

        meta.setDisplayName(color ? Strings.spigotColor(displayName) : displayName);
        item.setItemMeta(meta);

        return this;
    }


    public CoreItemStack setAmount(int amount) {
        if (!isNull()) this.item.setAmount(amount);
        return this;
    }


    public String getDisplayName() {
        if (isNull()) return null;

        ItemMeta meta = this.item.getItemMeta();
        if (meta == null) return null;

        return meta.getDisplayName();
    }


    public CoreItemStack setLoreIf(boolean condition, String... lore) {
        if (!isNull() && condition) setLore(lore);
        return this;
    }


    public CoreItemStack setLore(String... lore) {
        return setLore(lore == null ? null : Arrays.asList(lore));
    }



    public CoreItemStack setLoreIf(boolean condition, List<String> lore) {
        if (!isNull() && condition) setLore(lore);
        return this;
    }


    public CoreItemStack setLore(List<String> lore) {
        // Unlike the display name setters, a missing item returns this, so chaining continues.
        if (isNull()) return this;
        ItemMeta meta = this.item.getItemMeta();
        if (meta == null) return this;

        meta.setLore(lore);
        item.setItemMeta(meta);

        return this;
    }


    public List<String> getLore() {
        if (isNull()) return null;
        ItemMeta meta = this.item.getItemMeta();
        if (meta == null) return null;
        return meta.getLore();
    }


    public CoreItemStack addGlowEffect() {
        if (isNull()) return this;

        if (!Main.getCore().getNMS().getRealVersion().isLower("1.10") && NMSClasses.isSpigotServer()) {
            this.item.addUnsafeEnchantment(Enchantment.THORNS, 1);

            ItemMeta meta = this.item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            this.item.setItemMeta(meta);
            return this;
        }

        try {

            // Otherwise an empty list tag is stored under the enchantment key for the server
            // version: "Enchantments" from 1.16 on, "ench" before.
            return this.setNBT(Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.16") ? "Enchantments" : "ench", NMSClasses.NBTTagList.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        throw new DummyException();
    }

    public CoreItemStack setTypeIf(Material material) {
        // Unconditional form. It still does nothing for a null item or material.
        return setTypeIf(true, material);
    }

    public CoreItemStack setTypeIf(boolean condition, Material material) {
        if (condition && !isNull() && material != null) this.item.setType(material);
        return this;
    }

    public CoreItemStack setTypeIf(CMaterial material) {
        return setTypeIf(true, material);
    }

    public CoreItemStack setTypeIf(boolean condition, CMaterial material) {
        if (condition && !isNull() && material != null) material.setItem(this.item);
        return this;
    }

    public CoreItemStack addGlowEffectIf(boolean condition) {
        if (condition) addGlowEffect();
        return this;
    }
}
