package shop.ultracore.core.reflection;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Bukkit;

import shop.ultracore.core.Main;

public class ReflectionUtils {

    // Lookups by name, misses included (CPacket looks a class up for every packet)
    private static final Map<String, Optional<BetterReflectionClass>> classes = new ConcurrentHashMap<>();

    /**
     * Returns a Bukkit class.
     *
     * @param name The name after "org.bukkit." (binary name, '$' for nested classes).
     * @return The class or null if it does not exist.
     */
    public static BetterReflectionClass getBukkitClass(String name) {
        return getClass("org.bukkit." + name);
    }

    /**
     * Returns a CraftBukkit class of the running server's version.
     *
     * @param name The name after "org.bukkit.craftbukkit.vX_Y_RZ.".
     * @return The class or null if it does not exist.
     */
    public static BetterReflectionClass getCraftBukkitClass(String name) {
        return getClass("org.bukkit.craftbukkit.v" + Main.getCore().getNMS().getVersion() + "." + name);
    }

    /**
     * Returns a Minecraft server class of the running server's version (before 1.17).
     *
     * @param name The name after "net.minecraft.server.vX_Y_RZ.".
     * @return The class or null if it does not exist.
     */
    public static BetterReflectionClass getMinecraftClass(String name) {
        return getClass("net.minecraft.server.v" + Main.getCore().getNMS().getVersion() + "." + name);
    }

    public static BetterReflectionClass getClass(String name) {
        return getClass(name, true);
    }

    /**
     * Returns a class by its fully qualified name.
     *
     * @param name The fully qualified (binary) name.
     * @param report Whether a missing class is printed to the console.
     * @return The class or null if it does not exist.
     */
    public static BetterReflectionClass getClass(String name, boolean report) {
        Optional<BetterReflectionClass> clazz = classes.computeIfAbsent(name, key -> {
            try {
                return Optional.of(new BetterReflectionClass(key));
            } catch (ClassNotFoundException | LinkageError e) {
                return Optional.empty();
            }
        });
        if (!clazz.isPresent() && report)
            Bukkit.getConsoleSender().sendMessage("The class " + name + " could not be found.");
        return clazz.orElse(null);
    }

    public static BetterReflectionClass getClass(Class<?> clazz) {
        return new BetterReflectionClass(clazz);
    }

    /**
     * Returns a public method (inherited ones included) or, failing that, a method declared in the class.
     *
     * @return The method or null if it does not exist.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
    }

}
