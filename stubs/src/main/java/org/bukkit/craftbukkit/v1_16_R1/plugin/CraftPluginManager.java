// Stand-in for Bukkit's org.bukkit.plugin.SimplePluginManager with CraftBukkit's plugin loading (no registry serves
// Bukkit): creates the plugins of the plugin.yml files on the class path in depend order, enables and disables them,
// registers @EventHandler methods (any visibility) in the events' handler lists and calls events in priority order.
package org.bukkit.craftbukkit.v1_16_R1.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginManager implements PluginManager {

    private final CraftServer server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    /** Permission name (lower case) to its plugin.yml default: "true", "false", "op" or "not op". */
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    public CraftPluginManager(CraftServer server) {
        this.server = server;
    }

    // ---- loading -----------------------------------------------------------------------------------------------

    /** Reads each plugin.yml, orders the plugins so that each comes after its depend/softdepend, creates them. */
    public List<JavaPlugin> loadPlugins(List<URL> descriptionUrls) {
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
        for (URL url : descriptionUrls) {
            try (InputStream in = url.openStream()) {
                PluginDescriptionFile description = new PluginDescriptionFile(in);
                if (descriptions.containsKey(description.getName())) {
                    server.getLogger().severe("Ambiguous plugin name '" + description.getName() + "' in " + url);
                    continue;
                }
                descriptions.put(description.getName(), description);
            } catch (IOException | InvalidDescriptionException e) {
                server.getLogger().severe("Could not load " + url + ": " + e.getMessage());
            }
        }
        List<String> order = new ArrayList<>();
        Set<String> visiting = new HashSet<>();
        for (String name : descriptions.keySet()) order(name, descriptions, order, visiting, new ArrayList<>());
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String name : order) {
            PluginDescriptionFile description = descriptions.get(name);
            JavaPlugin plugin = load(description);
            if (plugin != null) loaded.add(plugin);
        }
        return loaded;
    }

    private void order(String name, Map<String, PluginDescriptionFile> descriptions, List<String> order, Set<String> visiting, List<String> path) {
        if (order.contains(name) || !descriptions.containsKey(name)) return;
        if (!visiting.add(name)) {
            server.getLogger().severe("Circular dependency: " + String.join(" -> ", path) + " -> " + name);
            return;
        }
        PluginDescriptionFile description = descriptions.get(name);
        path.add(name);
        // Only depend and softdepend shape the order; loadbefore, which Bukkit also honours, is
        // not read.
        for (String depend : description.getDepend()) order(depend, descriptions, order, visiting, path);
        for (String depend : description.getSoftDepend()) order(depend, descriptions, order, visiting, path);
        path.remove(path.size() - 1);
        order.add(name);
    }

    private JavaPlugin load(PluginDescriptionFile description) {
        for (String depend : description.getDepend()) {
            if (!plugins.containsKey(depend)) {
                server.getLogger().severe("Could not load '" + description.getName() + "': unknown dependency " + depend);
                return null;
            }
        }
        try {
            // The main class comes from the server's own class loader, whereas Bukkit gives each
            // plugin jar its own PluginClassLoader.
            Class<? extends JavaPlugin> mainClass = Class.forName(description.getMain(), true, CraftServer.class.getClassLoader())
                    .asSubclass(JavaPlugin.class);
            File dataFolder = new File(server.getPluginsFolder(), description.getName());
            JavaPlugin plugin = JavaPlugin.create(mainClass, new JavaPlugin.Setup(server, description, dataFolder));
            plugins.put(description.getName(), plugin);
            // Commands are registered as the plugin loads; Bukkit registers a plugin's commands
            // when it is enabled.
            for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet())
                server.registerCommand(command(entry.getKey(), entry.getValue(), plugin));
            for (Map.Entry<String, Map<String, Object>> entry : description.getPermissions().entrySet()) {
                Object value = entry.getValue().get("default");
                permissionDefaults.put(entry.getKey().toLowerCase(Locale.ROOT), value == null ? "op" : value.toString().toLowerCase(Locale.ROOT));
            }
            server.getLogger().info("[" + description.getName() + "] Loading " + description.getFullName());
            return plugin;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            server.getLogger().severe("Could not load '" + description.getName() + "' (main class " + description.getMain() + "): " + e);
            e.printStackTrace();
            return null;
        }
    }

    private static PluginCommand command(String name, Map<String, Object> keys, Plugin plugin) {
        PluginCommand command = new PluginCommand(name, plugin);
        if (keys.get("description") != null) command.setDescription(keys.get("description").toString());
        if (keys.get("usage") != null) command.setUsage(keys.get("usage").toString());
        if (keys.get("permission") != null) command.setPermission(keys.get("permission").toString());
        if (keys.get("permission-message") != null) command.setPermissionMessage(keys.get("permission-message").toString());
        Object aliases = keys.get("aliases");
        List<String> aliasList = new ArrayList<>();
        if (aliases instanceof Iterable) for (Object alias : (Iterable<?>) aliases) aliasList.add(alias.toString());
        else if (aliases != null) aliasList.add(aliases.toString());
        command.setAliases(aliasList);
        return command;
    }

    /** Whether a sender without an explicit setting holds the permission, by its plugin.yml default (op when undeclared). */
    public boolean permissionDefault(String permission, boolean op) {
        String value = permissionDefaults.getOrDefault(permission.toLowerCase(Locale.ROOT), "op");
        switch (value) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
            case "!op":
            case "notop":
                return !op;
            // Bukkit also accepts !operator, notoperator, !admin and notadmin as not op, and it
            // rejects unknown values. Here all of them fall through to this branch and act as op.
            default:
                return op;
        }
    }

    // ---- enabling ------------------------------------------------------------------------------------------------

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().severe("Error occurred while enabling " + plugin.getDescription().getFullName() + ": " + e);
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().severe("Error occurred while disabling " + plugin.getDescription().getFullName() + ": " + e);
            e.printStackTrace();
        }
        // Only tasks and event handlers are released here; Bukkit's disablePlugin also unregisters
        // the plugin's services and plugin-message channels.
        server.getCraftScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    /** Disables every plugin, the last loaded first. */
    public void disablePlugins() {
        List<JavaPlugin> list = new ArrayList<>(plugins.values());
        for (int i = list.size() - 1; i >= 0; i--) disablePlugin(list.get(i));
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    // ---- events --------------------------------------------------------------------------------------------------

    /** Registers each @EventHandler method of the listener's class and its superclasses, whatever its visibility. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<String> seen = new HashSet<>();
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getAnnotation(EventHandler.class) == null || method.isBridge() || method.isSynthetic()) continue;
                String signature = method.getName() + java.util.Arrays.toString(method.getParameterTypes());
                if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(signature)) continue;
                if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                            + method.toGenericString() + "\" in " + listener.getClass());
                    continue;
                }
                Class<? extends Event> eventClass = method.getParameterTypes()[0].asSubclass(Event.class);
                handlerList(eventClass).register(RegisteredListener.of(listener, method, plugin));
            }
        }
    }

    /** The handler list of an event class: the static getHandlerList() of the class or of the nearest superclass declaring one. */
    private static HandlerList handlerList(Class<? extends Event> eventClass) {
        for (Class<?> type = eventClass; type != null && Event.class.isAssignableFrom(type) && type != Event.class; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get the handler list of " + eventClass.getName(), e);
            }
        }
        // Bukkit throws IllegalPluginAccessException with this message; this stub throws
        // IllegalArgumentException.
        throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName() + ". Static getHandlerList method required!");
    }

    /**
     * Runs the event's handlers, LOWEST priority first. A sync event may not be fired off the main thread. (An async
     * event may be fired on it here: the players' connections run their netty pipelines on the sending thread.)
     */
    @Override
    public void callEvent(Event event) {
        if (!event.isAsynchronous() && !server.isPrimaryThread() && server.isRunning())
            throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
        // Bukkit fires sync events while holding the plugin manager's lock; this loop takes no
        // lock.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) continue;
            try {
                registration.callEvent(event);
            } catch (EventException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                server.getLogger().severe("Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getDescription().getFullName() + ": " + cause);
                cause.printStackTrace();
            } catch (RuntimeException e) {
                server.getLogger().severe("Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getDescription().getFullName() + ": " + e);
                e.printStackTrace();
            }
        }
    }
}
