/*
 * Each method answers one reflection lookup with the member name to use for it. The String methods
 * give only a name. The MappingInfo methods also say whether the member is a field or a method and
 * pass a class alongside: the field's type for fields, Containers for getType, and null for the
 * sendPacket and setItem entries. For methods they list the parameter types that pick the
 * overload. The MappingInfo entries read NMSClasses' static handles each time they are called, so
 * they are only meaningful once NMSClasses has been initialised.
 */
package shop.ultracore.core.nms.mappings;

import shop.ultracore.core.nms.NMSClasses;

/**
 * The names of the members that have no default in {@link Mappings}, as the Spigot 1.16.1 server has them
 * (most of them since 1.9; the version classes override what differs). Also used for a server version that has
 * no mappings class of its own.
 */
public class MappingsDefault implements Mappings {

	@Override
	public String World$getTypeKey() {
		return "getTypeKey";
	}

	@Override
	public String World$getDimensionKey() {
		return "getDimensionKey";
	}

	@Override
	public String ItemStack$getTag() {
		return "getTag";
	}

	@Override
	public String ItemStack$setTag() {
		return "setTag";
	}

	@Override
	public String NBTTagCompound$hasKey() {
		return "hasKey";
	}

	@Override
	public String NBTTagCompound$getKeys() {
		return "getKeys";
	}

	@Override
	public String NBTTagCompound$setDouble() {
		return "setDouble";
	}

	@Override
	public String NBTTagCompound$setFloat() {
		return "setFloat";
	}

	@Override
	public String NBTTagCompound$setByte() {
		return "setByte";
	}

	@Override
	public String NBTTagCompound$setByteArray() {
		return "setByteArray";
	}

	@Override
	public String NBTTagCompound$setShort() {
		return "setShort";
	}

	@Override
	public String NBTTagCompound$setInt() {
		return "setInt";
	}

	@Override
	public String NBTTagCompound$setLong() {
		return "setLong";
	}

	@Override
	public String NBTTagCompound$setIntArray() {
		return "setIntArray";
	}

	@Override
	public String NBTTagCompound$setLongArray() {
		return "setLongArray";
	}

	@Override
	public String NBTTagCompound$setBoolean() {
		return "setBoolean";
	}

	@Override
	public String NBTTagCompound$setString() {
		return "setString";
	}

	@Override
	public String NBTTagCompound$get() {
		return "get";
	}

	@Override
	public String NBTTagCompound$getByte() {
		return "getByte";
	}

	@Override
	public String NBTTagCompound$getShort() {
		return "getShort";
	}

	@Override
	public String NBTTagCompound$getInt() {
		return "getInt";
	}

	@Override
	public String NBTTagCompound$getLong() {
		return "getLong";
	}

	@Override
	public String NBTTagCompound$getFloat() {
		return "getFloat";
	}

	@Override
	public String NBTTagCompound$getDouble() {
		return "getDouble";
	}

	@Override
	public String NBTTagCompound$getString() {
		return "getString";
	}

	@Override
	public String NBTTagCompound$getByteArray() {
		return "getByteArray";
	}

	@Override
	public String NBTTagCompound$getIntArray() {
		return "getIntArray";
	}

	@Override
	public String NBTTagCompound$getLongArray() {
		return "getLongArray";
	}

	@Override
	public String NBTTagCompound$getCompound() {
		return "getCompound";
	}

	@Override
	public String NBTTagCompound$getList() {
		return "getList";
	}

	@Override
	public String NBTTagCompound$getBoolean() {
		return "getBoolean";
	}

	/**
	 * Returns "getTypeId", the same name as NBTBase$getTypeId below, not a name built from getId.
	 */
	@Override
	public String NBTTagCompound$getId() {
		return "getTypeId";
	}

	@Override
	public String NBTTagCompound$remove() {
		return "remove";
	}

	@Override
	public String NBTBase$getTypeId() {
		return "getTypeId";
	}

	/**
	 * Field entry whose class is NMSClasses' PlayerConnection handle, the type of the field it
	 * names.
	 */
	@Override
	public MappingInfo EntityPlayer$playerConnection() {
		return new MappingInfo(NMSClasses.PlayerConnection, MappingInfo.MappingType.FIELD, "playerConnection");
	}

	@Override
	public String EntityPlayer$ping() {
		return "ping";
	}

	@Override
	public String EntityPlayer$playerInteractManager() {
		return "playerInteractManager";
	}

	/**
	 * Method entry with one Packet parameter, which picks the sendPacket overload taking a single
	 * packet; no class is given.
	 */
	@Override
	public MappingInfo PlayerConnection$sendPacket() {
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "sendPacket", NMSClasses.Packet);
	}

	@Override
	public String PlayerConnection$networkManager() {
		return "networkManager";
	}

	@Override
	public String NetworkManager$channel() {
		return "channel";
	}

	/**
	 * Same name and single Packet parameter as PlayerConnection$sendPacket, but looked up on
	 * NetworkManager.
	 */
	@Override
	public MappingInfo NetworkManager$sendPacket() {
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "sendPacket", NMSClasses.Packet);
	}

	@Override
	public String EntityHuman$activeContainer() {
		return "activeContainer";
	}

	/**
	 * No-argument method entry whose class is the Containers handle, the type getType returns.
	 */
	@Override
	public MappingInfo Container$getType() {
		return new MappingInfo(NMSClasses.Containers, MappingInfo.MappingType.METHOD, "getType");
	}

	@Override
	public String Container$items() {
		return "items";
	}

	@Override
	public String Container$windowId() {
		return "windowId";
	}

	/**
	 * The parameters (int, ItemStack) select the setItem overload that puts an NMS ItemStack at a
	 * slot index.
	 */
	@Override
	public MappingInfo Container$setItem() {
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "setItem", int.class, NMSClasses.ItemStack);
	}

	@Override
	public String PlayerInteractManager$getGameMode() {
		return "getGameMode";
	}

	@Override
	public String EnumGameMode$getId() {
		return "getId";
	}

	@Override
	public String EnumGameMode$getById() {
		return "getById";
	}

	/**
	 * Field entry of type int, unlike the plain-String entries, so the field's primitive type
	 * travels with its name.
	 */
	@Override
	public MappingInfo PacketPlayInSettings$viewDistance() {
		return new MappingInfo(int.class, MappingInfo.MappingType.FIELD, "viewDistance");
	}

}
