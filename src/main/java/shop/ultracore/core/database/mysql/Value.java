package shop.ultracore.core.database.mysql;

import it.ralrator.utilities.parameter.Parameter;

public class Value {

	private String key;
	private final Object value;
	private final Parameter.Type type;

	/*
	 * @param key String, the column
	 * @param value Object, its type (STRING, INT, BOOLEAN, DOUBLE, LONG) follows the value's class
	 */

	public Value(String key, Object value) {
		this.key = key;
		this.value = value;
		this.type = Parameter.Type.fromType(value);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public Parameter.Type getType() {
		return type;
	}

}
