/*
 * Overrides the entries whose names or types differ from Mappings1_11: the view distance getter,
 * the particle packet constructor and fields, the custom payload fields, the key fields and the
 * item name packet.
 */
package shop.ultracore.core.nms.mappings;

import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.packet.Packets;

public class Mappings1_13 extends Mappings1_11 {

	@Override
	public MappingInfo PacketPlayInSettings$viewDistance() {
		// View distance is read by calling method f, which returns int, rather than from a field.
		return new MappingInfo(int.class, MappingInfo.MappingType.METHOD, "f");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$constructor() {
		// Same parameter list as the default, except the first entry is Object.class instead of
		// NMSClasses.EnumParticle.
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, Object.class, boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$particle() {
		// Particle moves to field j and every other field shifts down one letter: coordinates a to
		// c, offsets d to f, speed g, count h, force i.
		return new MappingInfo(Object.class, MappingInfo.MappingType.FIELD, "j");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$x() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "a");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$y() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "b");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$z() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "c");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$offsetX() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "d");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$offsetY() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "e");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$offsetZ() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "f");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$speed() {
		return new MappingInfo(float.class, MappingInfo.MappingType.FIELD, "g");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$count() {
		return new MappingInfo(int.class, MappingInfo.MappingType.FIELD, "h");
	}

	@Override
	public MappingInfo PacketPlayOutWorldParticles$force() {
		return new MappingInfo(int.class, MappingInfo.MappingType.FIELD, "i");
	}

	@Override
	public MappingInfo PacketPlayInCustomPayload$getBrand() {
		// Brand now has type NMSClasses.MinecraftKey in field tag, and data has type
		// PacketDataSerializer in field data.
		return new MappingInfo(NMSClasses.MinecraftKey, MappingInfo.MappingType.FIELD, "tag");
	}

	@Override
	public MappingInfo PacketPlayInCustomPayload$getData() {
		return new MappingInfo(Packets.PacketDataSerializer, MappingInfo.MappingType.FIELD, "data");
	}

	@Override
	public MappingInfo MinecraftKey$namespace() {
		// Restates the default key field names a and b.
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "a");
	}

	@Override
	public MappingInfo MinecraftKey$path() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "b");
	}

	@Override
	public MappingInfo PacketPlayInItemName$getName() {
		// Gives the item name packet a String field a, so from this class down the default
		// exception is no longer thrown.
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "a");
	}
}
