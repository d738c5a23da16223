// Stand-in for the Bukkit API's org.bukkit.configuration.serialization.ConfigurationSerialization (no registry serves Bukkit).
package org.bukkit.configuration.serialization;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** Turns {@link ConfigurationSerializable} objects into maps tagged with {@link #SERIALIZED_TYPE_KEY} and back. */
public final class ConfigurationSerialization {

    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new ConcurrentHashMap<>();

    static {
        // Only these four classes are registered here, while Bukkit's own registry also holds
        // others, such as potion and firework effects.
        registerClass(ItemStack.class, "ItemStack");
        registerClass(Location.class, "org.bukkit.Location");
        registerClass(Vector.class, "org.bukkit.util.Vector");
        registerClass(Color.class, "Color");
    }

    private ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    /** The alias registered for the class or its nearest registered superclass (a server's ItemStack subclass is an "ItemStack"); else the class name. */
    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        // Here the registry is searched up the superclass chain, whereas Bukkit picks the alias
        // from the class's SerializableAs and DelegateDeserialization annotations and does not
        // consult the registry.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Map.Entry<String, Class<? extends ConfigurationSerializable>> e : aliases.entrySet()) {
                if (e.getValue() == c) {
                    return e.getKey();
                }
            }
        }
        return clazz.getName();
    }

    /** The registered class for the alias, else the class of that name when it is serializable, else null. */
    @SuppressWarnings("unchecked")
    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz != null) {
            return clazz;
        }
        try {
            Class<?> c = Class.forName(alias);
            return ConfigurationSerializable.class.isAssignableFrom(c) ? (Class<? extends ConfigurationSerializable>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The object's map with its type alias under {@link #SERIALIZED_TYPE_KEY}. */
    public static Map<String, Object> serializeObject(ConfigurationSerializable object) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(SERIALIZED_TYPE_KEY, getAlias(object.getClass()));
        map.putAll(object.serialize());
        return map;
    }

    /** Rebuilds the object a tagged map describes; IllegalArgumentException when the tag is missing or unknown. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        if (alias == null) {
            throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        }
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias(alias.toString());
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        return deserializeObject(args, clazz);
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args, Class<? extends ConfigurationSerializable> clazz) {
        try {
            for (String name : new String[]{"deserialize", "valueOf"}) {
                Method m;
                try {
                    m = clazz.getDeclaredMethod(name, Map.class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                if (Modifier.isStatic(m.getModifiers()) && ConfigurationSerializable.class.isAssignableFrom(m.getReturnType())) {
                    m.setAccessible(true);
                    return (ConfigurationSerializable) m.invoke(null, args);
                }
            }
            Constructor<? extends ConfigurationSerializable> c = clazz.getDeclaredConstructor(Map.class);
            c.setAccessible(true);
            return c.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalArgumentException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot deserialize " + clazz.getName(), e);
        }
    }
}
