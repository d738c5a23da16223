/*
 * Pairs a config path with its value and a Parameter.Type that the caller supplies; the type is
 * stored as given, not worked out from the value.
 */
package shop.ultracore.core.configs;

import it.ralrator.utilities.parameter.Parameter;

public class ConfigValue {

    private final String path;
    private final Object value;
    private final Parameter.Type type;

    public ConfigValue(String path, Object value, Parameter.Type type) {
        this.path = path;
        this.value = value;
        this.type = type;
    }

    public String getPath() { return path; }

    public Object getValue() { return value; }

    public Parameter.Type getType() { return type; }

}
