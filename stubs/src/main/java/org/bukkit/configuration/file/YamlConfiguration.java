// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration (no registry serves Bukkit).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration in YAML, read and written by SnakeYAML. Sections become nested maps; a
 * {@link ConfigurationSerializable} (e.g. an ItemStack) becomes a map tagged with its type under "==" and is rebuilt
 * when loaded.
 */
public class YamlConfiguration extends FileConfiguration {

    private static final String BLANK_CONFIG = "{}\n";

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(Integer.MAX_VALUE);
        options.setAllowUnicode(true);
        String dump = new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(options), options).dump(toYaml(this));
        // Only the values are written. Bukkit's saveToString puts the header set in the
        // configuration's options ahead of the dump, and loadFromString reads that header back,
        // which neither method here does.
        return dump.equals(BLANK_CONFIG) ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        if (input != null && !(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        map.clear();
        if (input != null) {
            try {
                fill(this, (Map<?, ?>) input);
            } catch (IllegalArgumentException e) {
                throw new InvalidConfigurationException("Could not deserialize a value", e);
            }
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> input) {
        for (Map.Entry<?, ?> e : input.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                fill(section.createSection(key), (Map<?, ?>) value);
            } else {
                section.set(key, fromYaml(value));
            }
        }
    }

    /** Loaded YAML value to configuration value: tagged maps become objects, lists and plain maps are walked. */
    private static Object fromYaml(Object value) {
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> result.put(String.valueOf(k), fromYaml(v)));
            return result.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)
                    ? ConfigurationSerialization.deserializeObject(result) : result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object o : (List<?>) value) {
                result.add(fromYaml(o));
            }
            return result;
        }
        return value;
    }

    /** Configuration value to plain YAML data (maps, lists, scalars). */
    private static Object toYaml(Object value) {
        if (value instanceof ConfigurationSection) {
            return toYaml(((ConfigurationSection) value).getValues(false));
        }
        if (value instanceof ConfigurationSerializable) {
            return toYaml(ConfigurationSerialization.serializeObject((ConfigurationSerializable) value));
        }
        if (value instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> result.put(String.valueOf(k), toYaml(v)));
            return result;
        }
        if (value instanceof Iterable) {
            List<Object> result = new ArrayList<>();
            for (Object o : (Iterable<?>) value) {
                result.add(toYaml(o));
            }
            return result;
        }
        if (value instanceof Object[]) {
            return toYaml(java.util.Arrays.asList((Object[]) value));
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    /** The file's configuration; empty (with the error logged) when it cannot be read, empty and silent when missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            // The error goes to the logger named "Bukkit" directly, so it is logged even when no
            // server is set. Bukkit's version logs through Bukkit.getLogger(), which is the
            // running server's logger.
            Logger.getLogger("Bukkit").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }
}
