/*
 * Renames the key fields from the letters a and b to namespace and key; everything else comes from
 * Mappings1_14_3.
 */
package shop.ultracore.core.nms.mappings;

public class Mappings1_14_4 extends Mappings1_14_3 {

	@Override
	public MappingInfo MinecraftKey$namespace() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "namespace");
	}

	@Override
	public MappingInfo MinecraftKey$path() {
		return new MappingInfo(String.class, MappingInfo.MappingType.FIELD, "key");
	}

}
