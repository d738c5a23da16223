/*
 * Wraps one YAML file in a plugin's data folder and keeps a list of default entries for it. The
 * constructors only record the folder and the name. generateConfigs, or saveFromResources which
 * first copies a bundled resource, creates the file, loads it and writes each default whose path
 * is missing. Typed getters read from the loaded FileConfiguration. The value-writing set
 * overloads store the value and save the whole file at once. configFile and file stay null until
 * generateConfigs runs, so most members need that call first; isSet and exists handle the unloaded
 * state. Static and instance helpers map colors, locations, item stacks, sound and particle data,
 * and database settings to and from config keys.
 */
package shop.ultracore.core.configs;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.Files;
import it.ralrator.utilities.Integers;
import it.ralrator.utilities.Lists;
import it.ralrator.utilities.Strings;
import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.data.ParticleData;
import shop.ultracore.core.configs.data.SoundData;
import shop.ultracore.core.configs.exceptions.InvalidTypeConfigException;
import shop.ultracore.core.items.CMaterial;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.utilities.SpigotStrings;

@SuppressWarnings("all")
public class Config {
    
    private final JavaPlugin plugin;
    private final String fileName;
    private final File folder;
    /**
     * Loaded YAML tree. Null until generateConfigs runs; it is replaced on every later call, which
     * reloads from disk.
     */
    private FileConfiguration configFile;
    /**
     * The resolved .yml file inside folder. Only saveFromResources and generateConfigs assign it,
     * so path getters, saveFile and create need one of them to have run.
     */
    private File file;
    
    /**
     * Defaults, applied in insertion order by generateConfigs. A path can appear more than once,
     * except through addDefault(String, String), which drops an earlier entry with the same path
     * first.
     */
    private final List<ConfigValue> defaults;
    /**
     * Set to true at the end of generateConfigs and never reset.
     */
    private boolean generated;
    
    /**
     * The null folder makes the main constructor fall back to the plugin's data folder.
     */
    public Config(String plainFileName, JavaPlugin javaPlugin) {
        this((File) null, plainFileName, javaPlugin);
    }
    
    /**
     * Nothing is read from or written to disk here; the file is resolved later by generateConfigs.
     */
    public Config(File folder, String plainFileName, JavaPlugin javaPlugin) {
        this.plugin = javaPlugin;
        
        this.folder = folder != null ? folder : javaPlugin.getDataFolder();
        this.fileName = plainFileName;
        
        this.defaults = new ArrayList<>();
    }
    
    /**
     * folderName is resolved by java.io.File against the process working directory, not against
     * the plugin's data folder.
     */
    public Config(String folderName, String plainFileName, JavaPlugin javaPlugin) {
        this(new File(folderName), plainFileName, javaPlugin);
    }
    
    /**
     * Splits the file into parent and name. A file with no parent gives a null folder, which falls
     * back to the plugin's data folder.
     */
    public Config(File file, JavaPlugin plugin) {
        this(file.getParentFile(), file.getName(), plugin);
    }
    
    public JavaPlugin getPlugin() { return plugin; }
    
    public FileConfiguration getConfig() { return configFile; }
    
    public File getFile() { return file; }
    
    public String getFileName() { return fileName; }
    
    public File getFolder() {
        return folder;
    }
    
    /**
     * Strips the data folder's absolute path as a prefix. For example, data folder /srv/plugins/P
     * and folder /srv/plugins/P/lang give "/lang". The folder must lie inside the data folder for
     * the result to make sense.
     */
    public String getFolderName() {
        return folder.getAbsolutePath().substring(plugin.getDataFolder().getAbsolutePath().length());
    }
    
    public String getPath() { return file.getPath(); }

    public String getAbsolutePath() { return file.getAbsolutePath(); }
    
    /**
     * Cuts the file name off the end of the path and keeps the trailing separator. For example,
     * "plugins/P/config.yml" gives "plugins/P/".
     */
    public String getPathFolder() {
        return file.getPath().substring(0, file.getPath().length() - file.getName().length());
    }
    
    public String getAbsolutePathFolder() { return file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - file.getName().length()); }
    
    /**
     * Drops the data folder's last character, finds the last separator in what remains, cuts the
     * full path there and appends a separator. With '/' as the separator, "/srv/plugins/P" gives
     * "/srv/plugins/".
     */
    public String getPluginsFolder() {
        return plugin.getDataFolder().toString().substring(0, plugin.getDataFolder().toString().substring(0, plugin.getDataFolder().toString().length() - 1).lastIndexOf(Strings.getSplitter())) + Strings.getSplitter();
    }
    
    public String getServerPath() {
        // Finds the separator before the file name and steps one character further back, then cuts
        // at the previous separator twice more and appends one. With '/',
        // "/srv/plugins/P/config.yml" gives "/srv/plugins/" and then "/srv/plugins", so the result
        // is "/srv/".
        return getAbsolutePath().substring( 0, getAbsolutePath().substring( 0, getAbsolutePath().substring( 0, getAbsolutePath().lastIndexOf(Strings.getSplitter()) - 1).lastIndexOf(Strings.getSplitter())).lastIndexOf(Strings.getSplitter())) + Strings.getSplitter();
    }
    
    /**
     * Creates the data folder and the target folder first. Only when the file does not exist yet,
     * it copies the class-path resource with the same file name through pluginHandler's class
     * loader. It then hands over to generateConfigs, which loads the file and fills missing
     * defaults. A missing resource makes requireNonNull throw NullPointerException.
     */
    public void saveFromResources(PluginHandler pluginHandler) throws IOException {
        if (!plugin.getDataFolder().exists()) {
            if (!plugin.getDataFolder().mkdirs()) {
                throw new IllegalStateException(Formatter.formatTextDefault("Could not create the folder %", plugin.getDataFolder().getAbsolutePath()));
            }
        }
        
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                throw new IllegalStateException(Formatter.formatTextDefault("Could not create the folder %", folder));
            }
        }
        
        // Adds ".yml" unless the name already ends with it, so "config" and "config.yml" name the
        // same file.
        file = new File(folder, fileName + (!fileName.endsWith(".yml") ? ".yml" : ""));
        
        if (!file.exists()) {
            Files.create(file);
            Files.write(file, new BufferedReader(new InputStreamReader(Objects.requireNonNull(pluginHandler.getClass().getClassLoader().getResourceAsStream(file.getName())))));
        }
        
        this.generateConfigs();
    }
    
    /**
     * Returns this for chaining. It can be called again to reload the file from disk and re-apply
     * missing defaults.
     */
    public Config generateConfigs() {
        if (!plugin.getDataFolder().exists()) {
            if (!plugin.getDataFolder().mkdirs()) {
                throw new IllegalStateException(Formatter.formatTextDefault("Could not create the folder %", plugin.getDataFolder().getAbsolutePath()));
            }
        }
        
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                throw new IllegalStateException(Formatter.formatTextDefault("Could not create the folder %", folder.getAbsolutePath()));
            }
        }
    
        file = new File(folder, (fileName + ((fileName.endsWith(".yml") ? "" : ".yml"))));
    
        // Stays true when the file already exists. It turns false only when createNewFile reports
        // that it could not create the file. If createNewFile throws, the stack trace and paths
        // are printed, result stays true, and loading continues.
        boolean result = true;
    
        if (!file.exists()) {
            try {
                result = file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
    
                Bukkit.getConsoleSender().sendMessage("File name: " + folder + fileName + (fileName.endsWith(".yml") ? "" : ".yml"));
                Bukkit.getConsoleSender().sendMessage(file.getAbsolutePath());
            }
        }
    
        if (!result) {
            throw new IllegalStateException(Formatter.formatTextDefault("Could not create the file %", file.getAbsolutePath()));
        }
    
        // A new or empty file loads as an empty configuration, so every default is then missing
        // and gets written.
        this.configFile = YamlConfiguration.loadConfiguration(file);
        
        // A default is written only when its path holds no value, so values edited in the file
        // survive a reload. The type passed to set is derived again from the value with
        // Parameter.Type.fromType, not taken from the stored entry. Each write also saves the
        // file.
        for (ConfigValue configValue : this.defaults) {
            String key = configValue.getPath();
            Object value = configValue.getValue();
            Parameter.Type type = Parameter.Type.fromType(value);
            
            if (get(key) == null)
                set(key, value, type);
        }
        
        this.generated = true;
        return this;
    }
    
    public boolean isGenerated() {
        return generated;
    }
    
    public void addDefault(Parameter parameter) {
        addDefault(parameter.getKey(), parameter.getValueObject(), parameter.getType());
    }
    
    public void addDefault(String path, Object value, Parameter.Type type) {
        this.defaults.add(new ConfigValue(path, value, type));
    }
    
    /**
     * Only this overload replaces an earlier default with the same path, matched
     * case-insensitively by getDefaultEntry. The other overloads append, and lookups then return
     * the first match.
     */
    public void addDefault(String path, String value) {
        ConfigValue oldDefault = this.getDefaultEntry(path);
        if (oldDefault != null) {
            this.defaults.remove(oldDefault);
        }
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.STRING));
    }
    
    public void addDefault(String path, int value) {
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.INT));
    }
    
    public void addDefault(String path, double value) {
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.DOUBLE));
    }
    
    public void addDefault(String path, float value) {
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.FLOAT));
    }
    
    public void addDefault(String path, boolean value) {
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.BOOLEAN));
    }
    
    public void addDefault(String path, List<?> value) {
        this.defaults.add(new ConfigValue(path, value, Parameter.Type.LIST));
    }
    
    /**
     * Flattens the location into the six child keys that getLocation reads back. The location's
     * world must not be null.
     */
    public void addDefault(String path, Location value) {
        this.defaults.add(new ConfigValue(path + ".world", value.getWorld().getName(), Parameter.Type.STRING));
        this.defaults.add(new ConfigValue(path + ".x", value.getX(), Parameter.Type.DOUBLE));
        this.defaults.add(new ConfigValue(path + ".y", value.getY(), Parameter.Type.DOUBLE));
        this.defaults.add(new ConfigValue(path + ".z", value.getZ(), Parameter.Type.DOUBLE));
        this.defaults.add(new ConfigValue(path + ".yaw", value.getYaw(), Parameter.Type.FLOAT));
        this.defaults.add(new ConfigValue(path + ".pitch", value.getPitch(), Parameter.Type.FLOAT));
    }
    
    public void addDefault(String path, World value) {
        this.defaults.add(new ConfigValue(path, value.getName(), Parameter.Type.STRING));
    }
    
    public void addDefault(String path, ItemStack itemStack) {
        this.defaults.add(new ConfigValue(path, itemStack, Parameter.Type.ITEMSTACK));
    }
    
    public void addDefault(String path, ItemStack[] itemStack) {
        this.defaults.add(new ConfigValue(path, itemStack, Parameter.Type.ITEMSTACK_ARRAY));
    }

    /**
     * SoundData registers its own entries under key through this Config. A null value is ignored.
     */
    public void addDefault(String key, SoundData soundData) {
        if(soundData == null) return;

        soundData.addDefault(this, key);
    }
    
    /**
     * Stored as the enum constant's name, so it reads back with getString or, for CMaterial, with
     * getCMaterial.
     */
    public void addDefault(String path, Material value) {
        if(value == null) return;

        this.defaults.add(new ConfigValue(path, value.name(), Parameter.Type.STRING));
    }
    
    public void addDefault(String path, CMaterial value) {
        if(value == null) return;

        this.defaults.add(new ConfigValue(path, value.name(), Parameter.Type.STRING));
    }

    public void addDefault(String key, ParticleData particleData) {
        if(particleData == null) return;

        particleData.addDefault(this, key);
    }

    /**
     * With only a type given, no "database.enabled" key is added (addEnabled false), and the
     * enabled value is true.
     */
    public void addDefaultDatabaseConfiguration(DatabaseFactory.DatabaseType databaseType) { this.addDefaultDatabaseConfiguration(databaseType, false, true); }

    public void addDefaultDatabaseConfiguration() {
        this.addDefaultDatabaseConfiguration(DatabaseFactory.DatabaseType.MYSQL);
    }

    public void addDefaultDatabaseConfiguration(boolean addEnabled) {
        this.addDefaultDatabaseConfiguration(addEnabled, true);
    }

    public void addDefaultDatabaseConfiguration(boolean addEnabled, boolean enabled) {
        this.addDefaultDatabaseConfiguration(DatabaseFactory.DatabaseType.MYSQL, addEnabled, enabled);
    }

    /**
     * All keys sit under "database.". Host, port, username and password are added only when the
     * type reports that it needs them. The port default is 3306 whatever the type. The name
     * defaults to the plugin's name in lower case. "none" is stored as a literal password string.
     */
    public void addDefaultDatabaseConfiguration(DatabaseFactory.DatabaseType databaseType, boolean addEnabled, boolean enabled) {
        if(addEnabled) this.addDefault("database.enabled", enabled);

        this.addDefault("database.type", databaseType.name());

        if(databaseType.doesRequireHost()) this.addDefault("database.host", "127.0.0.1");

        if(databaseType.doesRequirePort()) this.addDefault("database.port", 3306);

        this.addDefault("database.name", plugin.getDescription().getName().toLowerCase());

        if(databaseType.doesRequireUsername()) this.addDefault("database.username", "root");

        if(databaseType.doesRequirePassword()) this.addDefault("database.password", "none");
    }
    
    /**
     * Returns the first entry whose path matches case-insensitively, skipping null entries or
     * entries with a null path. Returns null when none matches.
     */
    public ConfigValue getDefaultEntry(String path) {
        for (ConfigValue configValue : this.defaults) {
            if (configValue != null && configValue.getPath() != null) {
                if (configValue.getPath().equalsIgnoreCase(path)) {
                    return configValue;
                }
            }
        }
        return null;
    }
    
    /**
     * Entries whose value is not an instance of expectedType are passed over and the search goes
     * on. The first case-insensitive path match with a fitting value wins. Returns null when
     * nothing fits.
     */
    public <T> T getDefault(String path, Class<T> expectedType) {
        for (ConfigValue configValue : this.defaults) {
            if (configValue.getPath().equalsIgnoreCase(path)) {
                if (expectedType.isInstance(configValue.getValue())) {
                    return (T) configValue.getValue();
                }
            }
        }
        return null;
    }
    
    public Object getDefaultObject(String path) {
        return this.getDefaultObject(path, null);
    }
    
    /**
     * A null expectedType accepts any stored type.
     */
    public Object getDefaultObject(String path, Parameter.Type expectedType) {
        for (ConfigValue configValue : this.defaults) {
            if (configValue.getPath().equalsIgnoreCase(path)) {
                if (expectedType == null || configValue.getType() == expectedType) {
                    return configValue.getValue();
                }
            }
        }
        return null;
    }
    
    /**
     * Returns null for any path without a value set, so callers such as generateConfigs can test
     * for presence with a null check.
     */
    public Object get(String path) {
        if (this.getConfig().isSet(path)) {
            return this.getConfig().get(path);
        } else {
            return null;
        }
    }
    
    public Object getObject(String path) {
        return this.get(path);
    }
    
    public String getString(String path) {
        return this.getString(path, null);
    }
    
    /**
     * Turns each "<br>" into a newline when reading; for example, "a<br>b" comes back as two
     * lines. def is returned when the path is absent or holds nothing that getString can return.
     */
    public String getString(String path, String def) {
        if (this.getConfig().getString(path) != null) {
            return this.getConfig().getString(path, def).replace("<br>", "\n");
        } else {
            return def;
        }
    }
    
    /**
     * Bukkit returns 0 when the path is missing or holds no number.
     */
    public int getInt(String path) {
        return this.getConfig().getInt(path);
    }
    
    public int getInt(String path, int defaultValue) {
        return this.getConfig().getInt(path, defaultValue);
    }
    
    public List<Integer> getIntegerList(String path) {
        return this.getIntegerList(path, null);
    }
    
    /**
     * defaultValue, null in the one-argument form, is returned only when the path is unset. A set
     * value that is not a list gives whatever Bukkit's getIntegerList returns for it.
     */
    public List<Integer> getIntegerList(String path, List<Integer> defaultValue) {
        if (!isSet(path))
            return defaultValue;
        return this.getConfig().getIntegerList(path);
    }
    
    public double getDouble(String path) {
        return this.getDouble(path, 0.0D);
    }
    
    public double getDouble(String path, double defaultValue) {
        return this.getConfig().getDouble(path, defaultValue);
    }
    
    public List<Double> getDoubleList(String path) {
        return this.getDoubleList(path, null);
    }
    
    public List<Double> getDoubleList(String path, List<Double> defaultValue) {
        if (!isSet(path))
            return defaultValue;
        return this.getConfig().getDoubleList(path);
    }
    
    /**
     * Narrowed from getDouble, so a missing path gives 0.0f.
     */
    public float getFloat(String path) {
        return (float) this.getDouble(path);
    }
    
    public List<Float> getFloatList(String path) {
        return this.getFloatList(path, null);
    }
    
    public List<Float> getFloatList(String path, List<Float> defaultValue) {
        if (!isSet(path))
            return defaultValue;
        return this.getConfig().getFloatList(path);
    }
    
    public List<Map<?, ?>> getMapList(String path) {
        return this.getMapList(path, null);
    }
    
    public List<Map<?, ?>> getMapList(String path, List<Map<?, ?>> defaultValue) {
        if (!isSet(path))
            return defaultValue;
        return this.getConfig().getMapList(path);
    }
    
    public boolean getBoolean(String path) {
        return this.getConfig().getBoolean(path);
    }
    
    public boolean getBoolean(String path, boolean def) {
        return this.getConfig().getBoolean(path, def);
    }
    
    public List<?> getList(String path) {
        return this.getConfig().getList(path);
    }

    /**
     * The color codes are translated by default.
     */
    public List<String> getStringList(String path, PlaceHolder... format) {
        return getStringList(path, true, format);
    }
    
    /**
     * Each line is run through Formatter only when placeholders are given, and then
     * color-translated if spigotColorFormat is true. The list returned by getStringList is edited
     * in place and returned.
     */
    public List<String> getStringList(String path, boolean spigotColorFormat, PlaceHolder... format) {
        List<String> list = this.getConfig().getStringList(path);

        for(int i = 0; i < list.size(); i++) {
            final String line = list.get(i);
    
            String editedLine = line;
            if (format != null && format.length > 0)
                editedLine = Formatter.formatTextDefault(line, format);
            editedLine = spigotColorFormat ? Strings.spigotColor(editedLine) : editedLine;
    
            list.set(i, editedLine);
        }

        return list;
    }

    public List<Color> getColorList(final String key) {
        return getColorList(key, null);
    }

    /**
     * Returns def when the key is unset. Entries are parsed by stringsToColors, which throws
     * IllegalStateException for an unknown color name.
     */
    public List<Color> getColorList(final String key, final List<Color> def) {
        if(!isSet(key))
            return def;

        // This one-argument getStringList also applies color-code translation to each entry before
        // it is parsed.
        final List<String> list = getStringList(key);

        if(list == null)
            return def;

        final List<Color> colors = stringsToColors(key, list);

        return colors != null ? colors : def;
    }

    /**
     * Stores the colors in the form written by colorsToStringList: constant names where one
     * matches, decimal RGB otherwise.
     */
    public void setColorList(final String key, final List<Color> colors) {
        List<String> list = getStringList(key);

        if(list == null) {
            this.unset(key);
            return;
        }

        list = colorsToStringList(colors);
        this.set(key, list);
    }

    public static List<Color> stringsToColors(final List<String> list) {
        return stringsToColors("", list);
    }

    /**
     * Each entry is either an integer read as packed RGB (for example, "16711680" is 0xFF0000,
     * red) or a name upper-cased and looked up as a static field by reflection (for example, "red"
     * becomes RED). key is used only in error messages. A null list gives null.
     */
    public static List<Color> stringsToColors(final String key, final List<String> list) {
        final List<Color> colors = new ArrayList<>();

        if(list == null)
            return null;

        for (String color : list) {
			if (Integers.isInteger(color)) {
				colors.add(Color.fromRGB(Integers.getInteger(color)));
				continue;
			}

            color = color.toUpperCase();

            // A null field means the name matches no declared field, which is reported as an
            // invalid color.
            final Field field = NMSClasses.Color$Bukkit.getDeclaredField(color);
            if (field == null)
                throw new IllegalStateException(Formatter.formatTextDefault("Invalid ColorList for % - The Color % is not valid.", key, color));

            try {
                final Color bukkitColor = (Color) field.get(null);

                colors.add(bukkitColor);
            } catch (IllegalAccessException exc) {
                exc.printStackTrace();

                throw new IllegalStateException(Formatter.formatTextDefault("Invalid ColorList for % - The Color % is not valid.", key, color));
            }
        }

        return colors;
    }

    /**
     * The inverse of stringsToColors. For each color, every declared field of Color type whose RGB
     * equals the color adds its name. When none matches, the decimal RGB value is written, so the
     * output always parses back.
     */
    public static List<String> colorsToStringList(final List<Color> colors) {
        final List<String> list = new ArrayList<>();

        for(Color color : colors) {
            final int rgb = color.asRGB();

            boolean done = false;

            for(Field field : NMSClasses.Color$Bukkit.getDeclaredFields()) {
                try {
                    // Declared fields of other types are skipped before they are read.
                    if(field.getType() != NMSClasses.Color$Bukkit.getClasz()) continue;

                    final Color nativeColor = (Color) field.get(null);

                    if(nativeColor.asRGB() != rgb) continue;

                    done = true;

                    list.add(field.getName());
                } catch (IllegalAccessException exc) { exc.printStackTrace(); }
            }

            if(!done) list.add(Integer.toString(rgb));
        }

        return list;
    }
    
    /**
     * Each entry must be a single-string location in the form read by
     * Strings.spigotDeserializeLocation.
     */
    public List<?> getLocationList(String path) {
        List<String> list = (List<String>) this.getList(path);
        List<Location> locations = new ArrayList<>();
        
        for (String location : list) {
            locations.add(Strings.spigotDeserializeLocation(location));
        }
        
        return locations;
    }
    
    /**
     * The world name is read from path. The server returns null when no loaded world has that
     * name.
     */
    public World getWorld(String path) {
        return this.plugin.getServer().getWorld(this.getString(path));
    }
    
    /**
     * Needs the ".world" child, otherwise null. x, y and z fall back to 0.0 through getDouble. yaw
     * and pitch stay 0 unless their keys hold a value.
     */
    public Location getLocation(String path) {
        if (!isSet(path + ".world")) {
            return null;
        }
        
        World world = this.getWorld(path + ".world");
        double x = this.getDouble(path + ".x");
        double y = this.getDouble(path + ".y");
        double z = this.getDouble(path + ".z");
        float yaw = 0f;
        float pitch = 0f;

        if(get(path + ".yaw") != null)
            yaw = this.getFloat(path + ".yaw");

        if(get(path + ".pitch") != null)
            pitch = this.getFloat(path + ".pitch");

        return new Location(world, x, y, z, yaw, pitch);
    }
    
    /**
     * With serializedFormat, the whole location is one string at path, like the sample in
     * getExampleSerializedLocation. Otherwise the six child keys are read.
     */
    public Location getLocation(String path, boolean serializedFormat) {
        if (!serializedFormat) {
            return this.getLocation(path);
        } else {
            return Strings.spigotDeserializeLocation(this.getString(path));
        }
    }
    
    public ItemStack getItemStack(String path) {
        return this.getItemStack(path, (Config) null);
    }

    /**
     * The language's own Config supplies the placeholder values.
     */
    public ItemStack getItemStack(String path, Language language) {
        return this.getItemStack(path, language.getConfig());
    }
    
    /**
     * Without a formattingConfig, the stored stack is returned as loaded. Otherwise the stack is
     * copied before its meta changes. The display name is expanded with
     * SpigotStrings.configFormatter and then color-formatted. The lore is joined with
     * Lists.listStringToString, expanded once and split back on newlines, so a value that holds
     * newlines adds lore lines.
     */
    public ItemStack getItemStack(String path, Config formattingConfig) {
        ItemStack item = this.configFile.getItemStack(path);
        
        if (item.getItemMeta() != null && formattingConfig != null) {
            item = new ItemStack(item);
            ItemMeta itemMeta = item.getItemMeta();
            
            if (itemMeta.getDisplayName() != null) {
                itemMeta.setDisplayName(Strings.spigotColorFormatter(SpigotStrings.configFormatter(itemMeta.getDisplayName(), formattingConfig)));
            }
            
            if (itemMeta.getLore() != null) {
                itemMeta.setLore(Lists.stringToList(SpigotStrings.configFormatter(Lists.listStringToString(itemMeta.getLore()), formattingConfig), "\n"));
            }
            
            item.setItemMeta(itemMeta);
        }
        
        return item;
    }
    
    public ItemStack[] getItemStackList(String path) {
        return this.getItemStackList(path, (ItemStack[]) null);
    }
    
    /**
     * Returns defaultValue when the path holds no list.
     */
    public ItemStack[] getItemStackList(String path, ItemStack[] defaultValue) {
        ItemStack[] value = getItemStackList(path, (Config) null);
        return value == null ? defaultValue : value;
    }
    
    public ItemStack[] getItemStackList(String path, Language language) {
        return this.getItemStackList(path, language.getConfig());
    }
    
    /**
     * Returns null when the path holds no list. The stored list is copied into a new ArrayList, so
     * replacing entries leaves the configuration's list alone. Formatting runs only with a
     * formattingConfig, and null entries are kept as null.
     */
    public ItemStack[] getItemStackList(String path, Config formattingConfig) {
        if (this.configFile.getList(path) == null) {
            return null;
        }
        
        List<ItemStack> items = new ArrayList<>((List<ItemStack>) this.configFile.getList(path));

        if(items == null)
            return null;

        for (int i = 0; formattingConfig != null && i < (items.size()); i++) {
            if (items.get(i) != null) {
                ItemStack item = new ItemStack(items.get(i));
            
                if (item.getItemMeta() != null) {
                    ItemMeta itemMeta = item.getItemMeta();
                
                    if (itemMeta.getDisplayName() != null) {
                        itemMeta.setDisplayName(Strings.spigotColorFormatter(SpigotStrings.configFormatter(itemMeta.getDisplayName(), formattingConfig)));
                    }
                
                    if (itemMeta.getLore() != null) {
                        itemMeta.setLore(Lists.stringToList(SpigotStrings.configFormatter(Lists.listStringToString(itemMeta.getLore()), formattingConfig), "\n"));
                    }
                
                    item.setItemMeta(itemMeta);
                }
            
                items.set(i, item);
            }
        }

        return items.toArray(new ItemStack[] {});
    }

    public SoundData getSoundData(final String key) { return SoundData.fromConfig(this, key); }

    public ParticleData getParticleData(final String key) { return ParticleData.fromConfig(this, key); }

    /**
     * Ignores "database.enabled" and always builds.
     */
    public Database getAndBuildDatabase() {
        return getAndBuildDatabase(false);
    }

    /**
     * Checks run in this order: the type must be set; with checkDefault, an explicit false
     * "database.enabled" returns null; the type must name a DatabaseType, matched after
     * upper-casing; the name must be set. Host, username and password are null when absent.
     */
    public Database getAndBuildDatabase(boolean checkDefault) {
        if(!isSet("database.type")) throw new IllegalArgumentException("No database type specified.");

        if(isSet("database.enabled") && checkDefault && !getBoolean("database.enabled")) return null;

        String type = getString("database.type").toUpperCase();

        if(!Enums.contains(type, DatabaseFactory.DatabaseType.class)) throw new IllegalArgumentException(Formatter.formatTextDefault("The database type % is not valid.", type));

        if(!isSet("database.name")) throw new IllegalArgumentException("There must be a database name (database.name).");

        Integer port = null;

        // The port is read as a string, so a YAML integer such as 3306 becomes "3306" and parses
        // back. A value that is not an integer leaves port null.
        if(isSet("database.port") && Integers.isInteger(getString("database.port"))) port = Integers.getInteger(getString("database.port"));

        return DatabaseFactory.build(DatabaseFactory.DatabaseType.valueOf(type), plugin.getDataFolder(), getString("database.host", null), port, getString("database.name"), getString("database.username", null), getString("database.password", null));
    }
    
    /**
     * Writes the whole tree to file. An IOException is printed, not rethrown, so callers cannot
     * tell that the save failed.
     */
    public void saveFile() {
        try {
            this.configFile.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void set(Parameter parameter) {
        this.set(parameter.getKey(), parameter.getValueObject(), parameter.getType());
    }
    
    /**
     * A null or UNKNOWN type prints an InvalidTypeConfigException stack trace and writes nothing.
     * Lists that Lists.isStringList accepts are written only when the path is empty, so existing
     * string lists are never replaced here. Other values are cast to the overload for their type,
     * and a value of the wrong class throws ClassCastException. Types without a case write
     * nothing.
     */
    public void set(String path, Object value, Parameter.Type type) {
        if(type == null || type == Parameter.Type.UNKNOWN) {
            new InvalidTypeConfigException(path, this, this.plugin instanceof PluginHandler ? (PluginHandler) this.plugin : null).printStackTrace();
            return;
        }
        
        if (value instanceof List && Lists.isStringList((List<?>) value)) {
            if (this.get(path) == null) {
                this.set(path, (List<?>) value);
            }
            return;
        }
        
        switch (type) {
            case STRING: this.set(path, (String) value); break;
            case BOOLEAN: this.set(path, (boolean) value); break;
            // INT and INTEGER share the int overload.
            case INT:
            case INTEGER: this.set(path, (int) value); break;
            case FLOAT: this.set(path, (float) value); break;
            case DOUBLE: this.set(path, (double) value); break;
            case LONG: this.set(path, (long) value); break;
            case LIST: this.set(path, (List<?>) value); break;
            case ITEMSTACK: this.set(path, (ItemStack) value); break;
            case ITEMSTACK_ARRAY: this.set(path, (ItemStack[]) value); break;
            case LOCATION: this.set(path, (Location) value); break;
            default: break;
        }
    }


    public void set(String key, CMaterial cMaterial) {
        this.set(key, cMaterial.name());
    }

    public CMaterial getCMaterial(String key) {
        return getCMaterial(key, null);
    }

    /**
     * def is returned both when the key holds no string and when CMaterial.fromName does not
     * recognise the name.
     */
    public CMaterial getCMaterial(String key, CMaterial def) {
        String materialName = getString(key, null);

        if(materialName == null)
            return def;

        final CMaterial cMaterial = CMaterial.fromName(materialName);

        return cMaterial != null ? cMaterial : def;
    }
    
    /**
     * Every value-writing overload saves right away, so n calls in a row rewrite the file n times.
     */
    public void set(String path, Object value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, String value) {
        // "&amp;" is turned back into "&" before storing. A null value clears the path, which
        // Bukkit's set does for null.
        this.configFile.set(path, value == null ? value : value.replace("&amp;", "&"));
        this.saveFile();
    }
    
    public void set(String path, int value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, double value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, float value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, long value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, boolean value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, List<?> value) {
        this.configFile.set(path, value);
        this.saveFile();
    }
    
    public void set(String path, Location location) {
        this.set(path, location, false);
    }
    
    /**
     * serialize stores one string at path. Otherwise the six child keys are set, each set saves
     * once, and a seventh save follows.
     */
    public void set(String path, Location location, boolean serialize) {
        if (serialize) {
            this.set(path, Strings.spigotSerializeLocation(location));
            return;
        }
        
        this.set(path + ".world", location.getWorld().getName());
        this.set(path + ".x", location.getX());
        this.set(path + ".y", location.getY());
        this.set(path + ".z", location.getZ());
        this.set(path + ".yaw", location.getYaw());
        this.set(path + ".pitch", location.getPitch());

        this.saveFile();
    }
    
    public void set(String key, ItemStack itemStack) {
        this.configFile.set(key, itemStack);
        this.saveFile();
    }
    
    public void set(String key, ItemStack[] items) {
        // Stored as a List so that getItemStackList can read it back with getList.
        this.configFile.set(key, Arrays.asList(items));
        this.saveFile();
    }

    public void set(String key, SoundData soundData) {
        if(soundData == null) return;

        // SoundData writes its own keys through this Config, and a further save follows.
        soundData.saveToConfig(this, key);
	
		this.saveFile();
    }

    public void set(String key, ParticleData particleData) {
        if(particleData == null) return;

        // ParticleData writes its own keys through this Config, and a further save follows.
        particleData.saveToConfig(this, key);

		this.saveFile();
    }
    
    public void unset(String path) {
        // a data entry's key may end with its dot (e.g. "sound."): the entry itself is unset
        this.configFile.set(path.endsWith(".") ? path.substring(0, path.length() - 1) : path, null);
        this.saveFile();
    }
    
    /**
     * Clears the six keys written by set(path, location). Each unset saves the file.
     */
    public void unsetLocation(String path) {
        this.unset(path + ".world");
        this.unset(path + ".x");
        this.unset(path + ".y");
        this.unset(path + ".z");
        this.unset(path + ".yaw");
        this.unset(path + ".pitch");
    }
    
    /**
     * Returns false before saveFromResources or generateConfigs has resolved the file.
     */
    public boolean exists() {
        if (this.file == null) {
            return false;
        }

        return this.file.exists();
    }
    
    public boolean delete() {
        return this.delete(true);
    }
    
    /**
     * generateConfigs also runs whenever file is still null, whatever the flag, so file is
     * resolved before the check. Since generateConfigs creates a missing file, the usual outcome
     * is the result of File.delete. A file that is already absent returns true.
     */
    public boolean delete(boolean generateConfigs) {
        if (generateConfigs || this.file == null) {
            this.generateConfigs();
        }
        
        if (this.file.exists()) {
            return this.file.delete();
        }
        
        return true;
    }

    /**
     * With isFolder, mkdir creates only the last path element, not missing parents. An IOException
     * is printed and reported as false.
     */
    public boolean create(boolean isFolder) {
        try {
            if(isFolder)
                return file.mkdir();

            return this.file.createNewFile();
        } catch (IOException exc) {
            exc.printStackTrace();

            return false;
        }
    }
    
    /**
     * Returns false while configFile is null instead of failing.
     */
    public boolean isSet(String path) {
        if(this.configFile == null)
            return false;

        return this.configFile.isSet(path);
    }
    
    /**
     * A sample of the single-string form read by getLocation(path, true) and written by set(path,
     * location, true).
     */
    public String getExampleSerializedLocation() {
        return "world;30;60;30;0;0";
    }
}
