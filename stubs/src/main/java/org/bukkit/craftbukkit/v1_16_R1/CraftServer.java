// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.CraftServer (no registry serves CraftBukkit): the one
// running server of version 1.16.1. It loads the plugins found on the class path, keeps the players and the world,
// carries typed lines to the plugins (see apply) and prints every effect that reaches a player or the console.
package org.bukkit.craftbukkit.v1_16_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_16_R1.plugin.CraftPluginManager;
import org.bukkit.craftbukkit.v1_16_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

    public static final String BUKKIT_VERSION = "1.16.1-R0.1-SNAPSHOT";

    private final File workFolder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler(this);
    private final CraftItemFactory itemFactory = new CraftItemFactory();
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final CraftWorld world;
    private final Map<String, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, String> knownNames = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private volatile boolean running;

    /** A server whose plugins keep their data under {@code <workFolder>/plugins/<name>/}. */
    public CraftServer(File workFolder) {
        this.workFolder = workFolder.getAbsoluteFile();
        this.world = new CraftWorld(this, "world");
        io.netty.util.internal.logging.InternalLoggerFactory.setDefaultFactory(io.netty.util.internal.logging.JdkLoggerFactory.INSTANCE);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[console] " + (record.getLoggerName() != null
                        ? "[" + record.getLoggerName() + "] " : "") + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        readUserCache();
    }

    // ---- start and stop --------------------------------------------------------------------------------------

    /** Makes this the server of {@link Bukkit}, starts the main thread, loads and enables every plugin on the class path. */
    public void start() {
        Bukkit.setServer(this);
        running = true;
        scheduler.startMainThread();
        scheduler.callOnMainThread(() -> {
            List<JavaPlugin> plugins = pluginManager.loadPlugins(findPluginDescriptions());
            for (JavaPlugin plugin : plugins) pluginManager.enablePlugin(plugin);
            print("[console] Done! Server of version " + BUKKIT_VERSION + " running with " + plugins.size() + " plugin(s)");
        });
        scheduler.waitTicks(1);
    }

    /** Kicks every player, disables the plugins, stops the main thread and clears {@link Bukkit}'s server. */
    public synchronized void stop() {
        if (!running) return;
        scheduler.callOnMainThread(() -> {
            for (CraftPlayer player : playerList()) quit(player, "Server closed");
            pluginManager.disablePlugins();
        });
        running = false;
        scheduler.stopMainThread();
        writeUserCache();
        Bukkit.setServer(null);
    }

    /** Called by the main thread at the end of each tick: flying arrows move, the changed sidebars are shown. */
    public void endOfTick() {
        world.tickEntities();
        scoreboardManager.showChanges(playerList());
    }

    public boolean isRunning() {
        return running;
    }

    private List<URL> findPluginDescriptions() {
        try {
            List<URL> urls = new ArrayList<>();
            Enumeration<URL> found = CraftServer.class.getClassLoader().getResources("plugin.yml");
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                if (!urls.contains(url)) urls.add(url);
            }
            return urls;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read plugin.yml from the class path", e);
        }
    }

    // ---- output ----------------------------------------------------------------------------------------------

    /** Prints one line of output (a player's or the console's) on standard output. */
    public void print(String line) {
        System.out.println(line);
    }

    // ---- the typed lines ---------------------------------------------------------------------------------------

    /**
     * Carries one typed line to the plugins (on the main thread; chat is fired from the calling thread, as a
     * client's chat is) and waits one tick more, so that tasks the line scheduled with runTask have run. Returns
     * false once the line was {@code stop}. The lines:
     * <pre>
     * join NAME                       a player joins (same UUID for the same name on every run)
     * quit NAME                       the player leaves
     * chat NAME TEXT                  the player chats; TEXT starting with / is a command (PlayerCommandPreprocessEvent, then the command)
     * console COMMAND                 the console types a command (ServerCommandEvent, then the command)
     * op NAME / deop NAME             makes the player an operator or not
     * perm NAME PERMISSION            grants a permission; unperm NAME PERMISSION takes the setting away
     * move NAME X Y Z [YAW PITCH]     the player moves (PlayerMoveEvent; cancelled = teleported back)
     * sign NAME X Y Z L1|L2|L3|L4     the player writes a sign (SignChangeEvent)
     * click NAME SLOT [left|right|shift]  the player clicks a raw slot of the open view (InventoryClickEvent)
     * close NAME                      the player closes the open inventory (InventoryCloseEvent)
     * respawn NAME                    a dead player respawns (PlayerRespawnEvent)
     * interact NAME left|right [X Y Z]  the player clicks the air or a block (PlayerInteractEvent)
     * break NAME X Y Z                the player breaks a block (BlockBreakEvent)
     * place NAME X Y Z MATERIAL       the player places a block (BlockPlaceEvent; cancelled = put back)
     * drop NAME                       the player drops the item in its hand (PlayerDropItemEvent)
     * weather clear|rain|thunder      the weather changes (WeatherChangeEvent, ThunderChangeEvent)
     * wait [TICKS]                    lets 20 (or TICKS) ticks pass
     * stop                            stops the server; # starts a comment line
     * </pre>
     */
    public boolean line(String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) return true;
        String[] words = text.split(" ", 2);
        String verb = words[0].toLowerCase(Locale.ROOT);
        String rest = words.length > 1 ? words[1] : "";
        if (verb.equals("stop")) {
            stop();
            return false;
        }
        if (verb.equals("wait")) {
            scheduler.waitTicks(rest.isEmpty() ? 20 : Integer.parseInt(rest.trim()));
            return true;
        }
        if (verb.equals("chat")) {
            String[] nameAndText = rest.split(" ", 2);
            CraftPlayer player = onlinePlayer(nameAndText[0]);
            if (player != null) chat(player, nameAndText.length > 1 ? nameAndText[1] : "");
            scheduler.waitTicks(1);
            return true;
        }
        scheduler.callOnMainThread(() -> apply(verb, rest));
        scheduler.waitTicks(1);
        return running;
    }

    private void apply(String verb, String rest) {
        String[] args = rest.isEmpty() ? new String[0] : rest.split(" ");
        try {
            switch (verb) {
                case "join":
                    join(args[0]);
                    break;
                case "quit": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player != null) quit(player, null);
                    break;
                }
                case "console": {
                    ServerCommandEvent event = new ServerCommandEvent(console, rest);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) dispatchCommand(console, event.getCommand());
                    break;
                }
                case "op":
                case "deop": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player != null) player.setOp(verb.equals("op"));
                    break;
                }
                case "perm":
                case "unperm": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player != null) player.setPermission(args[1], verb.equals("perm") ? Boolean.TRUE : null);
                    break;
                }
                case "move": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    Location from = player.getLocation();
                    Location to = new Location(player.getWorld(), Double.parseDouble(args[1]), Double.parseDouble(args[2]),
                            Double.parseDouble(args[3]), args.length > 4 ? Float.parseFloat(args[4]) : from.getYaw(),
                            args.length > 5 ? Float.parseFloat(args[5]) : from.getPitch());
                    PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) player.setLocation(event.getTo());
                    else player.effect("teleport", describe(from));
                    break;
                }
                case "sign": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    Block block = world.getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                    if (!(block.getState() instanceof Sign)) block.setType(Material.OAK_SIGN);
                    String linesText = rest.split(" ", 5).length > 4 ? rest.split(" ", 5)[4] : "";
                    String[] lines = Arrays.copyOf(linesText.split("\\|", -1), 4);
                    for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
                    SignChangeEvent event = new SignChangeEvent(block, player, lines);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        Sign sign = (Sign) block.getState();
                        for (int i = 0; i < 4; i++) sign.setLine(i, event.getLine(i));
                        sign.update(true);
                    }
                    break;
                }
                case "click": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    ((CraftInventoryView) player.getOpenInventory()).click(Integer.parseInt(args[1]),
                            args.length > 2 && args[2].equalsIgnoreCase("right"), args.length > 2 && args[2].equalsIgnoreCase("shift"));
                    break;
                }
                case "interact": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    boolean right = !args[1].equalsIgnoreCase("left");
                    Block block = args.length > 4 ? world.getBlockAt(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4])) : null;
                    Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR)
                            : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
                    ItemStack hand = player.getInventory().getItemInMainHand();
                    pluginManager.callEvent(new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, block, EquipmentSlot.HAND));
                    break;
                }
                case "break": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    Block block = world.getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                    BlockBreakEvent event = new BlockBreakEvent(block, player);
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) block.setType(Material.AIR);
                    world.show("block", block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType());
                    break;
                }
                case "place": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    Block block = world.getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                    BlockData before = block.getBlockData();
                    block.setType(Material.valueOf(args[4].toUpperCase(Locale.ROOT)));
                    BlockPlaceEvent event = new BlockPlaceEvent(block, player);
                    pluginManager.callEvent(event);
                    if (event.isCancelled()) block.setBlockData(before, false);
                    world.show("block", block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType());
                    break;
                }
                case "drop": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player == null) break;
                    ItemStack hand = player.getInventory().getItemInMainHand();
                    if (hand.getType() == Material.AIR) break;
                    player.getInventory().setItemInMainHand(null);
                    Item item = world.dropItem(player.getEyeLocation(), hand);
                    PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
                    pluginManager.callEvent(event);
                    if (event.isCancelled()) {
                        item.remove();
                        player.getInventory().setItemInMainHand(hand);
                    }
                    break;
                }
                case "respawn": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player != null) player.respawn();
                    break;
                }
                case "close": {
                    CraftPlayer player = onlinePlayer(args[0]);
                    if (player != null) player.closeInventory();
                    break;
                }
                case "weather":
                    world.changeWeather(args[0].toLowerCase(Locale.ROOT));
                    break;
                default:
                    print("[console] Unknown line \"" + verb + "\". Lines: join <name>, quit <name>, chat <name> <text or /command>, "
                            + "console <command>, op|deop <name>, perm|unperm <name> <permission>, move <name> <x> <y> <z> [yaw pitch], "
                            + "sign <name> <x> <y> <z> <l1|l2|l3|l4>, click <name> <slot> [left|right|shift], close <name>, respawn <name>, "
                            + "interact <name> left|right [x y z], break <name> <x> <y> <z>, place <name> <x> <y> <z> <material>, drop <name>, "
                            + "weather clear|rain|thunder, wait [ticks], stop");
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            print("[console] Bad line \"" + verb + " " + rest + "\": " + e);
        }
    }

    private CraftPlayer onlinePlayer(String name) {
        CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) print("[console] No player " + name + " is online");
        return player;
    }

    /** A player joins: it gets the same UUID as on earlier runs, stands at the world's spawn and fires PlayerJoinEvent. */
    public CraftPlayer join(String name) {
        CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player != null) return player;
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        player = new CraftPlayer(this, world, name, uuid);
        players.put(name.toLowerCase(Locale.ROOT), player);
        world.addEntity(player);
        knownNames.put(uuid, name);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) broadcastMessage(event.getJoinMessage());
        return player;
    }

    /** A player quits: its open inventory is closed, PlayerQuitEvent fires and it leaves the world. */
    public void quit(CraftPlayer player, String kickReason) {
        if (kickReason != null) player.effect("kick", kickReason);
        if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != player.getCraftingInventory())
            player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        world.removeEntity(player);
        player.setOnline(false);
        if (event.getQuitMessage() != null) broadcastMessage(event.getQuitMessage());
    }

    /** A player chats: a line starting with / is a command (PlayerCommandPreprocessEvent, then the command). */
    public void chat(CraftPlayer player, String message) {
        if (message.startsWith("/")) {
            scheduler.callOnMainThread(() -> {
                logger.info(player.getName() + " issued server command: " + message);
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
                pluginManager.callEvent(event);
                if (event.isCancelled()) return;
                dispatchCommand(player, event.getMessage().substring(1));
            });
            return;
        }
        boolean async = !isPrimaryThread();
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(async, player, message, new LinkedHashSet<>(playerList()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String text = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) ((CraftPlayer) recipient).effect("chat", text);
        print("[console] " + text);
    }

    public static String describe(Location location) {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.1f %.1f", location.getWorld() == null ? "-" : location.getWorld().getName(),
                location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    // ---- commands --------------------------------------------------------------------------------------------

    /** Registers the commands of a plugin's plugin.yml. */
    public void registerCommand(PluginCommand command) {
        commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Runs a command line (without /): a plugin command, or one of stop, version, plugins; else "Unknown command". */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = commands.get(label);
        if (command != null) {
            try {
                return command.execute(sender, label, args);
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                logger.severe("Unhandled exception executing command '" + label + "' in plugin " + command.getPlugin().getName() + ": " + e);
                e.printStackTrace();
                return false;
            }
        }
        // Unlike CraftBukkit, whose command map also holds the vanilla and Bukkit commands (help
        // among them) and lets permitted players stop the server, this stub knows only stop (from
        // the console only), version, plugins and pl. Any other label that no plugin registered
        // ends in "Unknown command".
        if (sender == console && label.equals("stop")) {
            new Thread(this::stop, "Server stop").start();
            return true;
        }
        if (label.equals("version")) {
            // A fixed version text, where CraftBukkit reports its own build with the Minecraft
            // version in this message.
            sender.sendMessage("This server is running CraftBukkit version " + getVersion() + " (Implementing API version " + BUKKIT_VERSION + ")");
            return true;
        }
        if (label.equals("plugins") || label.equals("pl")) {
            List<String> names = new ArrayList<>();
            for (Plugin plugin : pluginManager.getPlugins()) names.add(plugin.getName());
            sender.sendMessage("Plugins (" + names.size() + "): " + String.join(", ", names));
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    // ---- players ---------------------------------------------------------------------------------------------

    /** A copy of the online players, in join order (safe to use from any thread). */
    public List<CraftPlayer> playerList() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    public CraftPlayer getOnlinePlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(playerList());
    }

    @Override
    public Player getPlayer(UUID uuid) {
        for (CraftPlayer player : playerList()) if (player.getUniqueId().equals(uuid)) return player;
        return null;
    }

    @Override
    public Player getPlayer(String name) {
        CraftPlayer exact = players.get(name.toLowerCase(Locale.ROOT));
        if (exact != null) return exact;
        // The first name in join order that starts with the given text wins here. CraftBukkit
        // instead picks the prefix match whose name is closest in length to the text, so with
        // players "Alexander" and "Alex" online, "al" gives "Alexander" here if they joined first,
        // but "Alex" in CraftBukkit.
        for (CraftPlayer player : playerList())
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) return player;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player online = getPlayer(uuid);
        return online != null ? online : new CraftOfflinePlayer(this, uuid, knownNames.get(uuid));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        CraftPlayer online = players.get(name.toLowerCase(Locale.ROOT));
        if (online != null) return online;
        return new CraftOfflinePlayer(this, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        List<OfflinePlayer> result = new ArrayList<>();
        for (Map.Entry<UUID, String> entry : knownNames.entrySet()) result.add(new CraftOfflinePlayer(this, entry.getKey(), entry.getValue()));
        return result.toArray(new OfflinePlayer[0]);
    }

    /** The names of the players that ever joined, kept in {@code usercache.yml} of the work folder. */
    private void readUserCache() {
        // The known names live in a YAML map from UUID text to name in usercache.yml, unlike the
        // vanilla server's usercache.json. Names that were never cached simply start unknown.
        File file = new File(workFolder, "usercache.yml");
        if (!file.isFile()) return;
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Object loaded = new Yaml().load(in);
            if (loaded instanceof Map)
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet())
                    knownNames.put(UUID.fromString(String.valueOf(entry.getKey())), String.valueOf(entry.getValue()));
        } catch (IOException | RuntimeException e) {
            logger.warning("Cannot read " + file + ": " + e);
        }
    }

    private void writeUserCache() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<UUID, String> entry : knownNames.entrySet()) map.put(entry.getKey().toString(), entry.getValue());
        try {
            Files.write(new File(workFolder, "usercache.yml").toPath(), new Yaml().dump(map).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.warning("Cannot write usercache.yml: " + e);
        }
    }

    @Override
    public int broadcastMessage(String message) {
        for (CraftPlayer player : playerList()) player.sendMessage(message);
        console.sendMessage(message);
        return players.size() + 1;
    }

    // ---- the rest of Server ----------------------------------------------------------------------------------

    public File getPluginsFolder() {
        return new File(workFolder, "plugins");
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getVersion() {
        // A fixed value, unlike CraftBukkit's build-dependent version string.
        return "stand-in (MC: 1.16.1)";
    }

    @Override
    public String getBukkitVersion() {
        return BUKKIT_VERSION;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Only one world, named "world", ever exists in this stub. So getWorld(name) and getWorld(uid)
     * give null for anything else, and getWorlds always holds just this one, where CraftBukkit
     * lists every loaded world.
     */
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public World getWorld(UUID uid) {
        return world.getUID().equals(uid) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CraftScheduler getCraftScheduler() {
        return scheduler;
    }

    @Override
    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size % 9 != 0 || size > 54) throw new IllegalArgumentException("Chest inventory size must be a multiple of 9 up to 54, not " + size);
        // The owner argument is dropped, so the inventory does not know its holder, unlike
        // CraftBukkit, where a custom inventory keeps the owner it was created with. The size must
        // be a multiple of 9 from 9 to 54, so for example 27 passes and 30 throws.
        return new CraftInventory(InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        // The owner is ignored here too, and the size always comes from the type's default size.
        return new CraftInventory(type, type.getDefaultSize(), title);
    }

    @Override
    public BlockData createBlockData(Material material) {
        return CraftBlockData.newData(material);
    }

    /** Adds a recipe under its key; false when the key is taken. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        // A recipe goes in only if it is Keyed and its key is not yet taken. A second recipe with
        // the same key leaves the first in place and gives false, and nothing reaches a crafting
        // manager.
        return recipe instanceof Keyed && recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    @Override
    public boolean isPrimaryThread() {
        return scheduler.isMainThread();
    }

    public CraftPluginManager getCraftPluginManager() {
        return pluginManager;
    }
}
