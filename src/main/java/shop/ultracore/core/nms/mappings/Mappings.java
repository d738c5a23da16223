/*
 * Declares one entry per server member that the plugin reaches by reflection, named as
 * Owner$member. Abstract String entries give only a member name, and every concrete implementation
 * must supply them. Default entries give a baseline name or a MappingInfo that also carries the
 * expected type and parameter types. The numbered classes extend one another and override only the
 * entries that differ, so a call resolves to the nearest override up the chain and otherwise to
 * the default here. Class objects from NMSClasses and Packets are read each time a default runs,
 * not when the interface loads.
 */
package shop.ultracore.core.nms.mappings;

import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.InventoryView;

import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.packet.Packets;

/**
 * Each MappingInfo default builds a new object on every call, so repeated lookups get equal but
 * distinct descriptions.
 */
public interface Mappings {

	/*
	 * NMS OBJECTS
	 */

	// getTypeKey method of world
	String World$getTypeKey();

	// get dimension method of world
	String World$getDimensionKey();

	/**
	 * No parameters are given, so the empty varargs array selects the zero-argument overload; the
	 * expected return type is the WorldData class held by NMSClasses.
	 */
	default MappingInfo World$getWorldData() {
		return new MappingInfo(NMSClasses.WorldData, MappingInfo.MappingType.METHOD, "getWorldData");
	}

	default MappingInfo WorldData$getDifficulty() {
		// Expected return type is taken from Packets.PacketDataSerializer, and no parameters are
		// listed.
		return new MappingInfo(Packets.PacketDataSerializer, MappingInfo.MappingType.METHOD, "getDifficulty");
	}



	// getTag method of item stack
	String ItemStack$getTag();

	// setTag method of item stack
	String ItemStack$setTag();

	//
	// NBT TAG COMPOUND
	//

	// hasKey method
	String NBTTagCompound$hasKey();

	// getKeys method
	String NBTTagCompound$getKeys();

	// setDouble method
	String NBTTagCompound$setDouble();

	/**
	 * Like the other bare String entries in this block, this carries only a member name, with no
	 * return or parameter types.
	 */
	String NBTTagCompound$setFloat();

	// setByte method
	String NBTTagCompound$setByte();

	String NBTTagCompound$setByteArray();

	String NBTTagCompound$setShort();

	// setInt method
	String NBTTagCompound$setInt();

	// setLong method
	String NBTTagCompound$setLong();

	String NBTTagCompound$setIntArray();

	String NBTTagCompound$setLongArray();

	// setBoolean method
	String NBTTagCompound$setBoolean();

	// setString method
	String NBTTagCompound$setString();

	String NBTTagCompound$get();

	String NBTTagCompound$getByte();

	String NBTTagCompound$getShort();

	// getInt method
	String NBTTagCompound$getInt();

	String NBTTagCompound$getLong();

	String NBTTagCompound$getFloat();

	String NBTTagCompound$getDouble();

	String NBTTagCompound$getString();

	String NBTTagCompound$getByteArray();

	String NBTTagCompound$getIntArray();

	String NBTTagCompound$getLongArray();

	// getCompound method
	String NBTTagCompound$getCompound();

	String NBTTagCompound$getList();

	// getBoolean method
	String NBTTagCompound$getBoolean();

	String NBTTagCompound$getId();

	// remove method
	String NBTTagCompound$remove();

	//
	// NBT TAG COMPOUND END
	//

	String NBTBase$getTypeId();


	//
	// Player Connection
	//

	// getHandle method
	default MappingInfo CraftPlayer$getHandle() {
		// Looked up with no parameters and declared to return NMSClasses.EntityPlayer.
		return new MappingInfo(NMSClasses.EntityPlayer, MappingInfo.MappingType.METHOD, "getHandle");
	}
	// setHandle method
	default MappingInfo CraftPlayer$setHandle() {
		// Return type is left null; the name and the single NMSClasses.Entity parameter are the
		// whole description.
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "setHandle", NMSClasses.Entity);
	}
	// playerConnection field
	MappingInfo EntityPlayer$playerConnection();
	// ping field
	String EntityPlayer$ping();
	// updateInventory method
	default MappingInfo EntityPlayer$updateInventory() {
		// Takes one NMSClasses.Container argument; the return type is left null.
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "updateInventory", NMSClasses.Container);
	}
	// playerInteractManager field
	String EntityPlayer$playerInteractManager();
	// sendPacket method
	MappingInfo PlayerConnection$sendPacket();
	// networkManager field
	String PlayerConnection$networkManager();

	// channel field
	String NetworkManager$channel();
	// sendPacket method
	MappingInfo NetworkManager$sendPacket();

	//
	// Player Connection end
	//

	String EntityHuman$activeContainer();

	// getType method
	MappingInfo Container$getType();
	/**
	 * Field names for the container's items and window id have no default, so every implementation
	 * must give them.
	 */
	String Container$items();
	String Container$windowId();
	/**
	 * Returns null rather than a name by default, so a caller must check for null before using it
	 * as a field name; Mappings1_17 overrides it with a real name.
	 */
	default String Container$stateId() {
		return null;
	}
	// setItem method
	MappingInfo Container$setItem();

	/**
	 * Bare method names for the game mode lookups; no default exists for any of the three.
	 */
	String PlayerInteractManager$getGameMode();
	String EnumGameMode$getId();
	String EnumGameMode$getById();

	/**
	 * Abstract, so each concrete chain must say how the view distance is read from the settings
	 * packet.
	 */
	MappingInfo PacketPlayInSettings$viewDistance();

	default MappingInfo PacketPlayInCustomPayload$getBrand() {
		// Default brand and data are String fields a and b; later classes change both their names
		// and their types.
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "a");
	}

	default MappingInfo PacketPlayInCustomPayload$getData() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "b");
	}

	default MappingInfo MinecraftKey$namespace() {
		// Default key fields are a and b, both String; subclasses rename them.
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "a");
	}

	default MappingInfo MinecraftKey$path() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "b");
	}

	default MappingInfo Container$getBukkitView() {
		// Declared to return the Bukkit InventoryView and to take no parameters.
		return new MappingInfo(InventoryView.class, MappingInfo.MappingType.METHOD, "getBukkitView");
	}

	/*
	 * NMS UTILITIES
	 */

	// constructor of block position
	default Object[] BlockPosition$constructor() {
		// The array's runtime type is Class<?>[] even though the declared type is Object[], so
		// casting the result to Class<?>[] succeeds; it lists three int parameters.
		return new Class<?>[] { int.class, int.class, int.class };
	}

	// getByCombinedId method
	default MappingInfo Block$getByCombinedId() {
		// Takes one int argument and is declared to return int.
		return new MappingInfo(int.class, MappingInfo.MappingType.METHOD, "getByCombinedId", int.class);
	}

	/*
	 * PACKETS
	 */

	default String PacketPlayOutBlockChange$block() {
		// Field name on the block change packet; no class shown overrides it.
		return "block";
	}
	// World, BlockPosition
	default Callable<Object[]> PacketPlayOutBlockChange$constructor() {
		// Returns a Callable from NMSClasses instead of a MappingInfo, built from the names World
		// and BlockPosition; it yields its Object array only when its call method runs.
		return NMSClasses.createFieldRetrievalCallable("World", "BlockPosition");
	}

	default MappingInfo BukkitReflection$createBlockDataFromMaterial() {
		// Describes the Bukkit createBlockData method that takes a Material and returns BlockData.
		return new MappingInfo(BlockData.class, MappingInfo.MappingType.METHOD, "createBlockData", Material.class);
	}

	/**
	 * Each Containers entry gives a member name per inventory layout; the default is the readable
	 * constant name, and subclasses can swap in other names one by one.
	 */
	default String Containers$GENERIC_3X3() {
		return "GENERIC_3X3";
	}

	default String Containers$GENERIC_9X1() {
		return "GENERIC_9X1";
	}

	default String Containers$GENERIC_9X2() {
		return "GENERIC_9X2";
	}

	default String Containers$GENERIC_9X3() {
		return "GENERIC_9X3";
	}

	default String Containers$GENERIC_9X4() {
		return "GENERIC_9X4";
	}

	default String Containers$GENERIC_9X5() {
		return "GENERIC_9X5";
	}

	default String Containers$GENERIC_9X6() {
		return "GENERIC_9X6";
	}

	default String Containers$ANVIL() {
		return "ANVIL";
	}

	default String Containers$BEACON() {
		return "BEACON";
	}

	default String Containers$FURNACE() {
		return "FURNACE";
	}

	default String Containers$CRAFTING() {
		return "CRAFTING";
	}

	default String Containers$ENCHANTMENT() {
		return "ENCHANTMENT";
	}

	default String Containers$HOPPER() {
		return "HOPPER";
	}

	default String Containers$STONECUTTER() {
		return "STONECUTTER";
	}

	default String Containers$LECTERN() {
		return "LECTERN";
	}

	default String Containers$BREWING_STAND() {
		return "BREWING_STAND";
	}

	default String Containers$SHULKER_BOX() {
		return "SHULKER_BOX";
	}

	default MappingInfo PacketPlayOutWorldParticles$constructor() {
		// Constructor described by parameter types alone, in order: particle type, a boolean,
		// seven floats, an int and an int array; the name is null because constructors have none.
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, NMSClasses.EnumParticle, boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
	}

	default MappingInfo PacketPlayOutWorldParticles$particle() {
		// Default particle fields run letter by letter: particle a, coordinates b to d, offsets e
		// to g, speed h, count i, force j.
		return new MappingInfo(NMSClasses.EnumParticle, MappingInfo.MappingType.FIELD, "a");
	}

	default MappingInfo PacketPlayOutWorldParticles$x() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "b");
	}

	default MappingInfo PacketPlayOutWorldParticles$y() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "c");
	}

	default MappingInfo PacketPlayOutWorldParticles$z() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "d");
	}

	default MappingInfo PacketPlayOutWorldParticles$offsetX() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "e");
	}

	default MappingInfo PacketPlayOutWorldParticles$offsetY() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "f");
	}

	default MappingInfo PacketPlayOutWorldParticles$offsetZ() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "g");
	}

	default MappingInfo PacketPlayOutWorldParticles$speed() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "h");
	}

	default MappingInfo PacketPlayOutWorldParticles$count() {
		return new MappingInfo(int.class, MappingInfo.MappingType.FIELD, "i");
	}

	default MappingInfo PacketPlayOutWorldParticles$force() {
		return new MappingInfo(int.class, MappingInfo.MappingType.FIELD, "j");
	}

	default MappingInfo PacketPlayOutWindowItems$constructor() {
		// Window items constructor takes an int and a java.util.List.
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, int.class, List.class);
	}

	default MappingInfo PacketPlayOutOpenWindow$constructor() {
		// Open window constructor takes an int, a String, a chat component and an int, in that
		// order.
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, int.class, String.class, NMSClasses.IChatBaseComponent, int.class);
	}

	default MappingInfo NonNullList$create() {
		// Method a on NonNullList, taking an int and an Object and declared to return a
		// NonNullList.
		return new MappingInfo(NMSClasses.NonNullList, MappingInfo.MappingType.METHOD, "a", int.class, Object.class);
	}

	default MappingInfo PacketPlayInSteerVehicle$Sideways() {
		// Sideways and forward input are read by calling methods a and b, both returning float.
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "a");
	}

	default MappingInfo PacketPlayInSteerVehicle$Forward() {
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "b");
	}

	default MappingInfo PacketPlayInFlying$X() {
		// Movement packet members default to readable field names: x, y, z, yaw, pitch, hasPos and
		// hasLook.
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "x");
	}

	default MappingInfo PacketPlayInFlying$Y() {
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "y");
	}

	default MappingInfo PacketPlayInFlying$Z() {
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "z");
	}

	default MappingInfo PacketPlayInFlying$Yaw() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "yaw");
	}

	default MappingInfo PacketPlayInFlying$Pitch() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "pitch");
	}

	default MappingInfo PacketPlayInFlying$HasPos() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "hasPos");
	}

	default MappingInfo PacketPlayInFlying$HasLook() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "hasLook");
	}

	default MappingInfo CraftEntity$getHandle() {
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "getHandle");
	}

	default MappingInfo Entity$setPositionRotation() {
		// Parameter order is three doubles followed by two floats.
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "setPositionRotation", double.class, double.class, double.class, float.class, float.class);
	}

	default MappingInfo Entity$getWorld() {
		// Declared return type is Object.class, so no specific world class is named.
		return new MappingInfo(Object.class, MappingInfo.MappingType.METHOD, "getWorld");
	}

	default MappingInfo PacketPlayInItemName$getName() {
		// Has no default description: calling it throws UnsupportedOperationException unless a
		// subclass overrides it, so callers on such a class must catch the exception or skip the
		// call.
		throw new UnsupportedOperationException("This packet was added in 1.13");
	}

	default String NBTTagCompound$setBase() {
		// Default name of the base setter, "set"; overridden further down the chain.
		return "set";
	}
}
