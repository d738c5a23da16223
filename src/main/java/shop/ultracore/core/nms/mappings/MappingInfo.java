/*
 * Describes one member to find by reflection: its kind (method, field or constructor), its name,
 * the expected return or field type, and the parameter entries used to pick an overload.
 */
package shop.ultracore.core.nms.mappings;

public class MappingInfo {

	public static enum MappingType {
		METHOD, FIELD, CONSTRUCTOR
	}

	private final Object returnType;
	private final MappingType type;
	private final String name;
	private final Object[] parameters;

	public MappingInfo(Object returnType, MappingType type, String name, Object... parameters) {
		this.returnType = returnType;
		this.type = type;
		this.name = name;
		this.parameters = parameters;
	}

	public Object getReturnType() {
		return returnType;
	}

	public MappingType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Object[] getParameters() {
		// If the array was passed explicitly as null, an empty array is returned instead, so
		// callers can loop over parameters without a null check.
		return parameters == null ? new Object[0] : parameters;
	}

}
