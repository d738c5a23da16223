package shop.ultracore.core.configs;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.parameter.Parameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.exceptions.PossibleNullException;

/**
 * Keeps every registered Config and returns an existing one instead of creating a duplicate for
 * the same name.
 */
public class ConfigManager {

    private final JavaPlugin plugin;

    private final File directory;
    private final List<Config> configs = new ArrayList<>();

    /**
     * Creates a new config manager.
     *
     * @param plugin The plugin to create the config manager from.
     */
    public ConfigManager(final JavaPlugin plugin) {
        // The plugin's data folder is used as the base directory.
        this(plugin.getDataFolder(), plugin);
    }

    /**
     * Creates a new config manager.
     *
     * @param directory The directory for the config manager.
     * @param plugin The plugin to create the config manager from.
     */
    public ConfigManager(final String directory, final JavaPlugin plugin) {
        this(new File(directory), plugin);
    }

    /**
     * Creates a new config manager.
     *
     * @param directory The directory for the config manager.
     * @param plugin The plugin to create the config manager from.
     */
    public ConfigManager(final File directory, final JavaPlugin plugin) {
        this.directory = directory;
        this.plugin = plugin;
    }

    /**
     * The main directory all Configs are stored in.
     *
     * @return The directory.
     */
    public File getDirectory() {
        return directory;
    }

    /**
     * The JavaPlugin the file configs are from.
     *
     * @return The plugin the configs are from.
     */
    public JavaPlugin getPlugin() {
        return plugin;
    }

    /**
     * Register configs from the manager's directory.
     *
     * @return All registered configs.
     */
    public List<Config> registerConfigs() {
        return registerConfigs(directory);
    }

    /**
     * Register configs from the directory.
     *
     * @param directory The directory.
     * @return All registered configs.
     */
    public List<Config> registerConfigs(final File directory) throws IllegalStateException {
        PossibleNullException.throwIfNull(new Parameter("Directory", directory));

        // An existing path that is a plain file is rejected before any attempt to create
        // directories.
        if (directory.exists() && !directory.isDirectory())
            throw new IllegalStateException(Formatter.formatTextDefault("The file % is not a directory.", directory.getAbsolutePath()));

        if (!directory.exists())
            if (!directory.mkdirs())
                throw new IllegalStateException(Formatter.formatTextDefault("Could not create the directory %", directory.getAbsolutePath()));

        File[] files = directory.listFiles();

        // Files with a leading number come first, ordered by that number
        Arrays.sort(files, Comparator.comparingInt(file -> getInt(file.getName())));

        List<Config> configs = new ArrayList<>();

        for (File file : files) {
            // Subdirectories are walked depth-first in sorted order. Only names ending in ".yml"
            // (case-sensitive) are loaded, and other files are ignored.
            if (file.isDirectory())
                configs.addAll(registerConfigs(file));
            else if (file.getName().endsWith(".yml"))
                configs.add(registerConfig(file));
        }

        return configs;
    }

    /**
     * Sort key taken from the leading run of characters that Integers.isInteger accepts.
     * "02-main.yml" gives 2, and "config.yml" gives 1000 + 10 = 1010. A leading number beyond int
     * range makes parseInt throw.
     */
    private int getInt(final String text) {
        final StringBuilder numbers = new StringBuilder();

        for (char c : text.toCharArray()) {
            if (!Integers.isInteger(c))
                break;

            numbers.append(c);
        }

        if (numbers.length() > 0)
            return Integer.parseInt(numbers.toString());

        // Names without a leading number sort after numbered ones below 1000, with shorter names
        // first among them.
        return 1000 + text.length();
    }

    /**
     * Register a config from the manager's directory.
     *
     * @param fileName The file name of the {@link Config File}.
     * @return The registered Config.
     */
    public Config registerConfig(final String fileName) {
        // Without a base directory, only folder-less configs are searched by name.
        if (this.directory == null) {
            Config config = getConfig(fileName);
            if (config != null)
                return config;

            this.configs.add(new Config(fileName, this.plugin));
        } else {
            Config config = getConfig(this.directory.getAbsolutePath(), fileName);
            if (config != null)
                return config;

            this.configs.add(new Config(this.directory, fileName, this.plugin));
        }

        // The config just added is the last element of the list.
        return this.configs.get(this.configs.size() - 1);
    }

    /**
     * Register a config from a file.
     *
     * @param file The {@link Config File}.
     * @return The registered Config.
     */
    public Config registerConfig(final File file) {
        // The lookup uses the name alone, so it finds only configs with an empty folder name;
        // anything else gets a new Config.
        Config config = getConfig(file.getName());
        if (config != null)
            return config;

        this.configs.add(new Config(file, this.plugin));

        return this.configs.get(this.configs.size() - 1);
    }

    /**
     * Registers a {@link Config File} in the directory.
     *
     * @param folder The folder the {@link Config File} should be in.
     * @param fileName The name of the file.
     * @return The new {@link Config File}.
     */
    public Config registerConfig(final String folder, final String fileName) {
        Config config = getConfig(folder, fileName);
        if (config != null)
            return config;

        // The folder is resolved relative to the manager's directory.
        this.configs.add(new Config(new File(this.directory, folder), fileName, this.plugin));

        return this.configs.get(this.configs.size() - 1);
    }

    /**
     * Returns all configs within this manager.
     *
     * @return All configs within this manager.
     */
    public List<Config> getConfigs() {
        // The result is a copy; changing it does not register or remove configs.
        return new ArrayList<>(this.configs);
    }

    /**
     * Returns the config in the {@link ConfigManager manager} from the file name.
     *
     * @param fileName The file name of the config.
     * @return The config or null if not found.
     */
    public Config getConfig(final String fileName) {
        // Only configs with no folder qualify, and the file name is compared ignoring case.
        for (Config config : this.configs)
            if (config.getFolderName().equals("") && config.getFileName().equalsIgnoreCase(fileName))
                return config;

        return null;
    }

    /**
     * Returns the config in the {@link ConfigManager manager} from the folder and file name.
     *
     * @param folder The folder of the config.
     * @param fileName The file name of the config.
     * @return The config or null if not found.
     */
    public Config getConfig(final String folder, final String fileName) {
        // The folder matches either as an absolute path or as a path relative to the manager's
        // directory. The file name is case-sensitive here.
        for (Config config : this.configs)
            if (config.getFolder() != null && (config.getFolder().getAbsolutePath().equals(folder) || config.getFolder().equals(new File(this.directory, folder))) && config.getFileName().equals(fileName))
                return config;

        return null;
    }

}
