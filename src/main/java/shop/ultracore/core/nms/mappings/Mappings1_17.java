/*
 * Extends Mappings1_14_4 and swaps many readable member names for short letter names. The changes
 * cover the base NBT setter, the network manager's channel and send method, the steering and
 * movement packet members, the player connection chain, every Containers entry, and the container,
 * payload and key fields. Entries not overridden here, such as the particle packet fields and the
 * window constructors, still come from the parent chain.
 */
package shop.ultracore.core.nms.mappings;

import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.packet.Packets;

public class Mappings1_17 extends Mappings1_14_4 {

	@Override
	public String NBTTagCompound$setBase() {
		// Base setter name changes from "set" to "a".
		return "a";
	}

	@Override
	public MappingInfo NetworkManager$sendPacket() {
		// Send takes one NMSClasses.Packet parameter, and the return type is left null.
		return new MappingInfo(null, MappingInfo.MappingType.METHOD, "sendPacket", NMSClasses.Packet);
	}

	@Override
	public String NetworkManager$channel() {
		return "k";
	}

	@Override
	public MappingInfo PacketPlayInSteerVehicle$Sideways() {
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "b");
	}

	@Override
	public MappingInfo PacketPlayInSteerVehicle$Forward() {
		return new MappingInfo(float.class, MappingInfo.MappingType.METHOD, "c");
	}

	@Override
	public MappingInfo PacketPlayInFlying$X() {
		// Movement fields become letters: position a to c, yaw d, pitch e, then hasPos g and
		// hasLook h, with f left unused here.
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "a");
	}

	@Override
	public MappingInfo PacketPlayInFlying$Y() {
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "b");
	}

	@Override
	public MappingInfo PacketPlayInFlying$Z() {
		return new MappingInfo(double.class, MappingInfo.MappingType.FIELD, "c");
	}

	@Override
	public MappingInfo PacketPlayInFlying$Yaw() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "d");
	}

	@Override
	public MappingInfo PacketPlayInFlying$Pitch() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "e");
	}

	@Override
	public MappingInfo PacketPlayInFlying$HasPos() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "g");
	}

	@Override
	public MappingInfo PacketPlayInFlying$HasLook() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "h");
	}

	@Override
	public MappingInfo EntityPlayer$playerConnection() {
		// Player connection is field b of type NMSClasses.PlayerConnection, and the network
		// manager inside it is field a, so both must be read in that order to reach the channel.
		return new MappingInfo(NMSClasses.PlayerConnection, MappingInfo.MappingType.FIELD, "b");
	}

	@Override
	public String PlayerConnection$networkManager() {
		return "a";
	}

	@Override
	public String Containers$GENERIC_3X3() {
		// The Containers letters do not follow the order of the default list, so each must be
		// matched by name and not by position: for example FURNACE maps to n while CRAFTING maps
		// to l.
		return "g";
	}

	@Override
	public String Containers$GENERIC_9X1() {
		return "a";
	}

	@Override
	public String Containers$GENERIC_9X2() {
		return "b";
	}

	@Override
	public String Containers$GENERIC_9X3() {
		return "c";
	}

	@Override
	public String Containers$GENERIC_9X4() {
		return "d";
	}

	@Override
	public String Containers$GENERIC_9X5() {
		return "e";
	}

	@Override
	public String Containers$GENERIC_9X6() {
		return "f";
	}

	@Override
	public String Containers$ANVIL() {
		return "h";
	}

	@Override
	public String Containers$BEACON() {
		return "i";
	}

	@Override
	public String Containers$FURNACE() {
		return "n";
	}

	@Override
	public String Containers$CRAFTING() {
		return "l";
	}

	@Override
	public String Containers$ENCHANTMENT() {
		return "m";
	}

	@Override
	public String Containers$HOPPER() {
		return "p";
	}

	@Override
	public String Containers$STONECUTTER() {
		return "x";
	}

	@Override
	public String Containers$LECTERN() {
		return "q";
	}

	@Override
	public String Containers$BREWING_STAND() {
		return "k";
	}

	@Override
	public String Containers$SHULKER_BOX() {
		return "t";
	}

	@Override
	public String EntityHuman$activeContainer() {
		// Field name for the player's open container.
		return "bV";
	}

	@Override
	public String Container$items() {
		// Container items and window id become fields c and j.
		return "c";
	}

	@Override
	public String Container$windowId() {
		return "j";
	}

	@Override
	public String Container$stateId() {
		// Gives stateId a field name, so from this class down Container$stateId no longer returns
		// null.
		return "q";
	}

	@Override
	public MappingInfo PacketPlayInCustomPayload$getBrand() {
		// Brand and data keep the types they had in Mappings1_13 but move to fields c and d.
		return new MappingInfo(NMSClasses.MinecraftKey, MappingInfo.MappingType.FIELD, "c");
	}

	@Override
	public MappingInfo PacketPlayInCustomPayload$getData() {
		return new MappingInfo(Packets.PacketDataSerializer, MappingInfo.MappingType.FIELD, "d");
	}

	@Override
	public MappingInfo MinecraftKey$namespace() {
		// Key namespace and path become fields e and f, replacing namespace and key from
		// Mappings1_14_4.
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "e");
	}

	@Override
	public MappingInfo MinecraftKey$path() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "f");
	}

}
