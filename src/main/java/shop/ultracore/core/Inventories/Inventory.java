/*
 * Wraps a Bukkit inventory so subclasses can define a custom GUI: a title, a size or type,
 * starting items, and overrides of the open, click, drag and close hooks. Once registered with an
 * InventoryManager, those hooks receive the matching Bukkit events. Each wrapper keeps the live
 * Bukkit inventory, the item array it was built from, and a check type that decides whether events
 * are matched by object identity or by title. Translation pushes localized item names and a title
 * through InventoryUtils, but only while the player has this exact inventory open. Manager and
 * config lookups are cached in the custom info map.
 */
package shop.ultracore.core.Inventories;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.parameter.CustomInfoHolder;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.language.Language;

public abstract class Inventory extends CustomInfoHolder {

    protected org.bukkit.inventory.Inventory inventory;
    protected final String name;
    protected String containerName;
    protected int size;
    /**
     * The array given at construction, or a fresh empty one of the final size; setItemStack writes
     * into it, while getActualContent reads the live Bukkit inventory instead.
     */
    protected ItemStack[] itemStacks;
    protected boolean translated;
    /**
     * Set to INSTANCE by the constructor; InventoryManager matches INSTANCE wrappers by equality
     * with the event's inventory and NAME wrappers by color-stripped title.
     */
    protected CheckType checkType;

    public enum CheckType {
        NAME, INSTANCE;
    }

    public Inventory(final String name, final String containerName, final ItemStack... itemStacks) {
        this(name, containerName, itemStacks.length, itemStacks);
    }

    public Inventory(final String name, final String containerName, final int size, final ItemStack... itemStacks) {
        this(name, containerName, null, size, itemStacks);
    }

    public Inventory(final String name, final String containerName, final InventoryType type, final ItemStack... itemStacks) {
        // The type's default size is passed on, but the main constructor takes the size from the
        // type anyway whenever the type is non-null.
        this(name, containerName, type, type.getDefaultSize(), itemStacks);
    }

    public Inventory(final String name, final String containerName, final InventoryType type, int size, final ItemStack... itemStacks) {
        // With no name, the key used for language lookups comes from the class's simple name via
        // Strings.camelToSnakeCase.
        this.name = name == null ? Strings.camelToSnakeCase(this.getClass().getSimpleName()) : name;
        this.containerName = Strings.spigotColorFormatter(containerName);

        if (type == null) {
            // round up to a whole number of rows
            if (size%9 != 0) {
                size += 8;
                size /= 9;
                size *= 9;
            }

            this.size = size;
        } else {
            // With a type, the size argument is ignored.
            this.size = type.getDefaultSize();
        }

        ItemStack[] contents = itemStacks;
        // A null item array becomes an empty array of the final size, so later index writes and
        // setContents have an array to work on.
        if (contents == null) contents = new ItemStack[this.size];
        this.itemStacks = contents;

        if (type == null)
            inventory = Bukkit.createInventory(null, this.size, this.containerName);
        else
            inventory = Bukkit.createInventory(null, type, this.containerName);

        inventory.setContents(contents);
        checkType = Inventory.CheckType.INSTANCE;
    }

    public void setCheckType(final CheckType checkType) {
        this.checkType = checkType;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void onInventoryOpen(final CorePlayer player, final Inventory inventory, final InventoryOpenEvent event) {}
    public void onInventoryClick(final CorePlayer player, final Inventory inventory, final InventoryClickEvent event) {}
    public void onInventoryDrag(final CorePlayer player, final Inventory inventory, final InventoryDragEvent event) {}
    public void onInventoryClose(final CorePlayer player, final Inventory inventory, final InventoryCloseEvent event) {}

    public org.bukkit.inventory.Inventory getInventory() {
        return inventory;
    }

    public void setInventory(final org.bukkit.inventory.Inventory inventory) {
        this.inventory = inventory;
    }

    public String getName() {
        return name;
    }

    public String getContainerName() {
        return containerName;
    }

    /**
     * Bukkit fixes a title when the inventory is created, so a new inventory is built: by size for
     * CHEST, by type otherwise. The old contents are copied in. INSTANCE matching then compares
     * against the new object.
     */
    public void setContainerName(String containerName) {
        this.containerName = Strings.spigotColorFormatter(containerName);
        org.bukkit.inventory.Inventory old = this.inventory;
        this.inventory = old.getType() == InventoryType.CHEST ? Bukkit.createInventory(null, this.size, this.containerName) : Bukkit.createInventory(null, old.getType(), this.containerName);
        this.inventory.setContents(old.getContents());
    }

    public int getSize() {
        return size;
    }

    /**
     * Rebuilds the live inventory at the new size; Arrays.copyOf pads with nulls or drops trailing
     * slots. The itemStacks field is not touched.
     */
    public void setSize(int size) {
        this.size = size;
        ItemStack[] contents = this.inventory.getContents();
        this.inventory = Bukkit.createInventory(null, size, containerName);
        this.inventory.setContents(Arrays.copyOf(contents, size));
    }

    public ItemStack[] getItemStacks() {
        return itemStacks;
    }

    public ItemStack[] getActualContent() {
        return inventory.getContents();
    }

    public ItemStack[] getContent() {
        return itemStacks;
    }

    public ItemStack getItemStack(final int i) {
        return itemStacks[i];
    }

    /**
     * Copies each non-null entry into the live inventory up to the smaller of the array length and
     * size, so a null entry leaves that slot's current item in place. With size 9 and a 12-element
     * array, slots 0 to 8 are written.
     */
    public void setItemStacks(final ItemStack[] itemStacks) {
        this.itemStacks = itemStacks;

        for (int i = 0; i < itemStacks.length && i <= size-1; i++) {
            if (itemStacks[i] != null) inventory.setItem(i, itemStacks[i]);
        }
    }

    /**
     * After storing the stack, every non-null entry is pushed to the live inventory again, not
     * just the changed index.
     */
    public void setItemStack(final ItemStack itemStack, final int index) {
        this.itemStacks[index] = itemStack;

        for (int i = 0; i < itemStacks.length && i <= size-1; i++) {
            if (itemStacks[i] != null) inventory.setItem(i, itemStacks[i]);
        }
    }

    public void setTranslated(final boolean translated) {
        this.translated = translated;
    }
    
    public boolean isTranslated ()
    {
    	return translated;
    }

    public void openInventory(final CorePlayer player) {
        player.openInventory(inventory);
    }
    
    public void openInventory(final CorePlayer p, final Language language, final ItemStack[] content) {
        openInventory(p, language, content, true);
    }

    /**
     * The inventory is opened first because translate only acts while this inventory is the
     * player's open top inventory.
     */
    public void openInventory(final CorePlayer p, final Language language, final ItemStack[] content, final boolean isInventorySet) {
        p.openInventory(inventory);
        translate(p, language, content, isInventorySet);
    }

    public void updateInventory(final CorePlayer corePlayer, final String title) {
        updateInventory(corePlayer, title, null);
    }

    public void updateInventory(final CorePlayer corePlayer, final String title, final List<ItemStack> content) {
        InventoryUtils.updateInventory(corePlayer, title, content);
    }

    public void translate(final CorePlayer p, final Language language) {
        org.bukkit.inventory.Inventory inv;
        // Translates whatever the player's open top inventory currently holds; the check in the
        // four-argument translate still applies.
        if (((inv = p.getPlayer().getOpenInventory().getTopInventory())) == null) return;

        translate(p, language, inv.getContents(), true);
    }

    public void translate(final CorePlayer p, final Language language, final boolean isInventorySet) {
        org.bukkit.inventory.Inventory inv;
        if (((inv = p.getPlayer().getOpenInventory().getTopInventory())) == null) return;
        translate(p, language, inv.getContents(), isInventorySet);
    }

    public void translate(final CorePlayer p, final Language language, final ItemStack[] invContent, final boolean isInventorySet) {
        // Returns without translating, and without setting translated, if the player's open top
        // inventory is not this wrapper's inventory.
        if (!p.getPlayer().getOpenInventory().getTopInventory().equals(inventory)) return;

        InventoryUtils.translate(p, language, this.name, invContent, isInventorySet);

        this.translated = true;
    }

    public static InventoryManager getInventoryManagerStatic() {
        PluginHandler plugin;

        if ((plugin = PluginHandler.getPluginHandler()) == null)
            return null;

        return plugin.getInventoryManager();
    }

    /**
     * The manager is looked up once and cached under "inventory_manager"; the lookup runs again on
     * later calls while the stored value is null.
     */
    public InventoryManager getInventoryManager() {
        if (this.getCustomInfo("inventory_manager") == null)
            this.setCustomInfo("inventory_manager", getInventoryManagerStatic());

        return this.getCustomInfo("inventory_manager", InventoryManager.class);
    }

    public static Config getPConfigStatic() {
        PluginHandler plugin;

        // Without a plugin handler, falls back to the core's "config" configuration.
        if ((plugin = PluginHandler.getPluginHandler()) == null)
            return Main.getCore().getConfigManager().getConfig("config");

        return plugin.getCConfig();
    }

    public Config getPConfig() {
        if (this.getCustomInfo("plugin_config") == null)
            this.setCustomInfo("plugin_config", getPConfigStatic());

        return this.getCustomInfo("plugin_config", Config.class);
    }
}
