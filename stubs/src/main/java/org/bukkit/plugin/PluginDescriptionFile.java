// Stand-in for the Bukkit API's org.bukkit.plugin.PluginDescriptionFile (no registry serves Bukkit).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** The contents of a plugin's plugin.yml. */
public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private List<String> depend = new ArrayList<>();
    private List<String> softDepend = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    /**
     * Bukkit's description parses permissions into Permission objects and returns them as a list;
     * here they stay raw maps.
     */
    private Map<String, Map<String, Object>> permissions = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this(load(() -> new Yaml().load(stream)));
    }

    private PluginDescriptionFile(Map<?, ?> map) throws InvalidDescriptionException {
        this.name = required(map, "name").replace(' ', '_');
        if (!name.matches("^[A-Za-z0-9 _.-]+$")) {
            throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
        }
        this.version = required(map, "version");
        // Any class name is taken; Bukkit's description also rejects a main class under the
        // org.bukkit package.
        this.main = required(map, "main");
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        commands = sections(map.get("commands"), "commands");
        permissions = sections(map.get("permissions"), "permissions");
    }

    private static Map<?, ?> load(java.util.function.Supplier<Object> loader) throws InvalidDescriptionException {
        Object yaml;
        try {
            yaml = loader.get();
        } catch (YAMLException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (!(yaml instanceof Map)) {
            throw new InvalidDescriptionException("plugin.yml is not a map");
        }
        return (Map<?, ?>) yaml;
    }

    private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
        Object value = map.get(key);
        if (value == null) {
            throw new InvalidDescriptionException(key + " is not defined");
        }
        return value.toString();
    }

    /**
     * A single value becomes a one-item list and names are kept as written; Bukkit's description
     * rejects a non-list as the wrong type and turns spaces in names into underscores.
     */
    private static List<String> list(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                result.add(o.toString());
            }
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }

    private static Map<String, Map<String, Object>> sections(Object value, String key) throws InvalidDescriptionException {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        if (value == null) {
            return result;
        }
        if (!(value instanceof Map)) {
            throw new InvalidDescriptionException(key + " are of wrong type");
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            if (e.getValue() instanceof Map) {
                ((Map<?, ?>) e.getValue()).forEach((k, v) -> entry.put(k.toString(), v));
            }
            result.put(e.getKey().toString(), entry);
        }
        return result;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public List<String> getDepend() { return Collections.unmodifiableList(depend); }
    public List<String> getSoftDepend() { return Collections.unmodifiableList(softDepend); }

    /** Command name to its keys (description, usage, aliases, permission, permission-message). */
    public Map<String, Map<String, Object>> getCommands() { return Collections.unmodifiableMap(commands); }

    /** Permission name to its keys (description, default, children). */
    public Map<String, Map<String, Object>> getPermissions() { return Collections.unmodifiableMap(permissions); }

    public String getFullName() {
        return name + " v" + version;
    }
}
