/*
 * Changes only the window items constructor: its second parameter becomes a Callable built by
 * NMSClasses from the name NonNullList, replacing java.util.List.
 */
package shop.ultracore.core.nms.mappings;

import shop.ultracore.core.nms.NMSClasses;

public class Mappings1_11 extends Mappings1_10 {

	@Override
	public MappingInfo PacketPlayOutWindowItems$constructor() {
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, int.class, NMSClasses.createFieldRetrievalCallable("NonNullList"));
	}
}
