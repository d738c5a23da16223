/*
 * Overrides the container items field name, the view distance getter, the block change constructor
 * (now IBlockAccess with BlockPosition) and the open window constructor.
 */
package shop.ultracore.core.nms.mappings;

import java.util.concurrent.Callable;

import shop.ultracore.core.nms.NMSClasses;

public class Mappings1_14 extends Mappings1_13 {

	@Override
	public String Container$items() {
		return "items";
	}

	@Override
	public MappingInfo PacketPlayInSettings$viewDistance() {
		return new MappingInfo(int.class, MappingInfo.MappingType.METHOD, "f");
	}

	@Override
	public Callable<Object[]> PacketPlayOutBlockChange$constructor() {
		return NMSClasses.createFieldRetrievalCallable("IBlockAccess", "BlockPosition");
	}

	@Override
	public MappingInfo PacketPlayOutOpenWindow$constructor() {
		// Open window constructor now takes an int, a Containers value and a chat component.
		return new MappingInfo(null, MappingInfo.MappingType.CONSTRUCTOR, null, int.class, NMSClasses.Containers, NMSClasses.IChatBaseComponent);
	}
}
