/*
 * Models a named value that can carry a declared Type, an opaque config object and nested child
 * parameters. The Type enum maps a value, or a Class object, to the first constant that lists a
 * matching class. Each constructor sets only the fields it takes and leaves the rest null,
 * including type, which getTypeFromClass can infer from the current value instead. Value and type
 * can change after construction, while the key is fixed.
 */
package it.ralrator.utilities.parameter;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Parameter implements Cloneable {

    public enum Type {
        BYTE(byte.class, Byte.class),
        SHORT(short.class, Short.class),
        STRING(String.class),
        BOOLEAN(boolean.class, Boolean.class),
        INT(int.class, Integer.class),
        FLOAT(float.class, Float.class),
        DOUBLE(double.class, Double.class),
        INTEGER(int.class, Integer.class),
        LONG(long.class, Long.class),
        LIST(List.class),
        STRING_LIST(), // no classes, cannot be detected from a value
        ITEMSTACK(ItemStack.class),
        ITEMSTACK_ARRAY(ItemStack[].class),
        LOCATION(Location.class),
        BYTE_ARRAY(byte[].class, Byte[].class),
        UNKNOWN(), // no value / unknown class
        END(); // always the last value of the enum

        public final Class<?>[] classes;

        Type(Class<?>... classes) {
            this.classes = classes;
        }

        /**
         * Constants are checked in declaration order and the first hit wins, so an Integer maps to
         * INT and never to INTEGER. A Class argument is matched by identity, so
         * fromType(int.class) and fromType(Integer.class) both give INT. Any other value is
         * matched with isInstance, where primitive classes never match and the boxed classes do
         * the work. An ArrayList gives LIST, and a String[] gives UNKNOWN.
         */
        public static Type fromType(Object value) {
            if (value == null) return UNKNOWN;
            for (Type t : values()) {
                // Constants declared with no classes get an empty array, not null, so STRING_LIST,
                // UNKNOWN and END are never found by a match; UNKNOWN is reached only as the
                // fallback.
                if (t.classes == null) continue;
                for (Class<?> clazz : t.classes) {
                    if (clazz == null) continue;
                    if (value instanceof Class) {
                        if (clazz == value) return t;
                        continue;
                    }
                    if (clazz.isInstance(value))
                        return t;
                }
            }
            return UNKNOWN;
        }
    }

    public static final Class<Parameter> PARAMETER_CLASS = Parameter.class;
    private final String key;
    private Object value;
    private Object config = null;
    /**
     * This is null after constructors without a varargs parameter, and an empty array after
     * varargs constructors called with no extra arguments.
     */
    private Parameter[] customValues;
    private Type type;

    /**
     * Builds a parameter whose key stays null.
     */
    public Parameter(Object value, Type type, Parameter... customValues) {
        this.key = null;
        this.value = value;
        this.type = type;
        this.customValues = customValues;
    }

    public Parameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Parameter(String key, Type type) {
        this.key = key;
        this.type = type;
        this.value = null;
    }

    public Parameter(String key, Type type, Object value) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Parameter(String key, Object value, Parameter... customValues) {
        this.key = key;
        this.value = value;
        this.customValues = customValues;
    }

    public Parameter(String key, Object value, Type type, Parameter... customValues) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.customValues = customValues;
    }

    public Parameter(String key, Object value, Object config) {
        this.key = key;
        this.value = value;
        this.config = config;
    }

    public Parameter(String key, Object value, Object config, Parameter... customValues) {
        this.key = key;
        this.value = value;
        this.config = config;
        this.customValues = customValues;
    }

    public Parameter(String key, Object value, Object config, Type type, Parameter... customValues) {
        this.key = key;
        this.value = value;
        this.config = config;
        this.type = type;
        this.customValues = customValues;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the text "null" instead of a null reference, so the result can always be printed;
     * use getValueObject for the raw value.
     */
    public String getValue() {
        if (this.value == null) return "null";
        return value.toString();
    }

    public Parameter setValue(Object value) {
        this.value = value;
        return this;
    }

    public Object getValueObject() {
        return value;
    }

    public Object getConfig() {
        return config;
    }

    public Parameter[] getCustomValues() {
        return customValues;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getTypeFromClass() {
        return Type.fromType(value);
    }

    @Override
    public String toString() {
        return new StringBuilder("{").append(key).append(", (").append(type).append(") ").append(value).append("}").toString();
    }

    /**
     * Two parameters give "[{a, (INT) 1}, {b, (null) x}]", and an empty array gives "[]".
     */
    public static String toString(Parameter[] parameters) {
        if (parameters.length == 0) return "[]";
        StringBuilder stringBuilder = new StringBuilder("[");
        for (Parameter parameter : parameters) {
            // Once the builder holds more than the opening bracket, a separator goes before each
            // further element.
            if (stringBuilder.length() > 1) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(parameter.toString());
        }
        return stringBuilder.append("]").toString();
    }

    /**
     * Makes a shallow copy, so the clone shares the value, config and customValues array with the
     * original. Because the class is Cloneable, super.clone succeeds; the fallback would keep only
     * key, type and value.
     */
    @Override
    public Parameter clone() {
        try {
            return (Parameter) super.clone();
        } catch (CloneNotSupportedException e1) {
            return new Parameter(key, type, value);
        }
    }
}
