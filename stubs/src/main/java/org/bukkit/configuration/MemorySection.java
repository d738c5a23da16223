// Stand-in for the Bukkit API's org.bukkit.configuration.MemorySection (no registry serves Bukkit).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A section kept in memory: an ordered map of keys to values or child sections. */
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String path;
    private final String fullPath;

    /** For a {@link Configuration} root: path "". */
    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.path = "";
        this.fullPath = "";
        this.root = (Configuration) this;
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.path = path;
        this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    /** The path of key under section, from the root. */
    public static String createPath(ConfigurationSection section, String key) {
        String prefix = section.getCurrentPath();
        return prefix == null || prefix.isEmpty() ? key : key == null || key.isEmpty() ? prefix : prefix + "." + key;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // Only keys in this section's own map are listed. Bukkit's getKeys and getValues also add
        // the keys of the root's defaults when its copyDefaults option is on.
        Set<String> result = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    result.add(e.getKey() + "." + sub);
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> sub : ((ConfigurationSection) e.getValue()).getValues(true).entrySet()) {
                    result.put(e.getKey() + "." + sub.getKey(), sub.getValue());
                }
            }
        }
        return result;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Defaults are always ignored here. Bukkit's isSet uses contains(path), which includes
        // defaults, when the root's copyDefaults option is on.
        return get(path, null) != null;
    }

    @Override
    public String getCurrentPath() { return fullPath; }

    @Override
    public String getName() { return path; }

    @Override
    public Configuration getRoot() { return root; }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        // Paths are split only at '.'. Bukkit reads the separator from the root's options, so a
        // configured separator other than '.' has no effect in this stub.
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    /** Stores the value (null removes it), creating the sections on the way. */
    @Override
    public void set(String path, Object value) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set to an empty path");
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            child = createSection(key);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            MemorySection section = new MemorySection(this, path);
            map.put(path, section);
            return section;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        ConfigurationSection section = child instanceof ConfigurationSection ? (ConfigurationSection) child : createSection(key);
        return section.createSection(path.substring(dot + 1));
    }

    /** A section filled from the map; nested maps become nested sections. */
    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            if (e.getValue() instanceof Map) {
                section.createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
            } else {
                section.set(e.getKey().toString(), e.getValue());
            }
        }
        return section;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def == null ? null : def.toString());
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? def : value.toString();
    }

    @Override
    public int getInt(String path) {
        Number def = number(getDefault(path));
        return getInt(path, def == null ? 0 : def.intValue());
    }

    @Override
    public int getInt(String path, int def) {
        // Through number(), a String value such as "5" or a Character value also counts here, as
        // do getDouble and getLong. Bukkit's getters return the default unless the stored value is
        // a Number.
        Number n = number(get(path, def));
        return n == null ? def : n.intValue();
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public double getDouble(String path) {
        Number def = number(getDefault(path));
        return getDouble(path, def == null ? 0 : def.doubleValue());
    }

    @Override
    public double getDouble(String path, double def) {
        Number n = number(get(path, def));
        return n == null ? def : n.doubleValue();
    }

    @Override
    public long getLong(String path) {
        Number def = number(getDefault(path));
        return getLong(path, def == null ? 0 : def.longValue());
    }

    @Override
    public long getLong(String path, long def) {
        Number n = number(get(path, def));
        return n == null ? def : n.longValue();
    }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = get(path, def);
        return value instanceof List ? (List<?>) value : def;
    }

    /** Strings and scalars of the list as strings (a new, changeable list; empty when there is none). */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        for (Object o : listOrEmpty(path)) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                result.add(o.toString());
            }
        }
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        for (Object o : listOrEmpty(path)) {
            // A string is parsed as a double and then truncated, so "1.5" becomes 1. Bukkit parses
            // it with Integer.valueOf and skips such an entry.
            Number n = number(o);
            if (n != null) {
                result.add(n.intValue());
            }
        }
        return result;
    }

    @Override
    public List<Double> getDoubleList(String path) {
        List<Double> result = new ArrayList<>();
        for (Object o : listOrEmpty(path)) {
            Number n = number(o);
            if (n != null) {
                result.add(n.doubleValue());
            }
        }
        return result;
    }

    @Override
    public List<Float> getFloatList(String path) {
        List<Float> result = new ArrayList<>();
        for (Object o : listOrEmpty(path)) {
            Number n = number(o);
            if (n != null) {
                result.add(n.floatValue());
            }
        }
        return result;
    }

    @Override
    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> result = new ArrayList<>();
        for (Object o : listOrEmpty(path)) {
            if (o instanceof Map) {
                result.add((Map<?, ?>) o);
            }
        }
        return result;
    }

    @Override
    public <T> T getObject(String path, Class<T> clazz) {
        Object def = getDefault(path);
        return getObject(path, clazz, clazz.isInstance(def) ? clazz.cast(def) : null);
    }

    @Override
    public <T> T getObject(String path, Class<T> clazz, T def) {
        Object value = get(path, def);
        return clazz.isInstance(value) ? clazz.cast(value) : def;
    }

    @Override
    public ItemStack getItemStack(String path) {
        return getObject(path, ItemStack.class);
    }

    @Override
    public void addDefault(String path, Object value) {
        if (root == this) {
            throw new UnsupportedOperationException("Unsupported addDefault(String, Object) implementation");
        }
        root.addDefault(createPath(this, path), value);
    }

    protected Object getDefault(String path) {
        Configuration defaults = root == null ? null : root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    private List<?> listOrEmpty(String path) {
        List<?> list = getList(path);
        return list == null ? new ArrayList<>() : list;
    }

    private static Number number(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (o instanceof Character) {
            return (int) (Character) o;
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
