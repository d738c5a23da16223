/*
 * Applies a language to an inventory a player has open. Each item's display name is looked up
 * under "inventory.<name>.<item_name>", and the window title is looked up under
 * "inventory.<name>.title". Both are then handed to Players.updateInventory on the server's main
 * thread. Item localization relies on an item_name NBT tag on each stack; stacks without it are
 * left as they are.
 */
package shop.ultracore.core.Inventories;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.nms.players.Players;

public class InventoryUtils {

    public static void updateInventory(final CorePlayer corePlayer, final String title) {
        updateInventory(corePlayer, title, null);
    }

    public static void updateInventory(final CorePlayer corePlayer, final String title, final List<ItemStack> content) {
        // runTask defers the update to the main thread on a later tick, so callers on other
        // threads can use it and the update happens after this method returns.
        Bukkit.getScheduler().runTask(Main.getCore(), () -> Players.updateInventory(corePlayer.getPlayer(), title, content));
    }

    public static void translate(final CorePlayer p, final Language language, final String name) {
        org.bukkit.inventory.Inventory inv;
        if (((inv = p.getPlayer().getOpenInventory().getTopInventory())) == null) return;

        translate(p, language, name, inv.getContents(), true);
    }

    public static void translate(final CorePlayer p, final Language language, final String name, final boolean isInventorySet) {
        org.bukkit.inventory.Inventory inv;
        if (((inv = p.getPlayer().getOpenInventory().getTopInventory())) == null) return;
        translate(p, language, name, inv.getContents(), isInventorySet);
    }

    public static void translate(final CorePlayer p, final Language language, final String name, final ItemStack[] invContent, final boolean isInventorySet) {
        translate(p, language, name, invContent, isInventorySet, null);
    }

    public static void translate(final CorePlayer p, final Language language, final String name, final ItemStack[] invContent, final boolean isInventorySet, final Formatter formatter, final PlaceHolder... placeHolders) {
        // Arrays.asList gives a fixed-size view backed by invContent, so set() below also writes
        // into the caller's array.
        List<ItemStack> contentList = invContent == null ? null : Arrays.asList(invContent);

        // When isInventorySet is false or there is no content, no item names change, and a null
        // list is passed on to updateInventory.
        if (isInventorySet && contentList != null) {
            for (int i = 0; i < contentList.size(); i++) {
                ItemStack stack = contentList.get(i);
                if (stack == null) continue;

                ItemMeta meta = stack.hasItemMeta() ? stack.getItemMeta() : null;
                CoreItemStack cstack = new CoreItemStack(stack);

                // For an inventory named "shop" and a stack tagged item_name "close", the display
                // name comes from key "inventory.shop.close".
                if (cstack.hasKey("item_name")) {
                    String itemName = (String) cstack.getNBT("item_name", Parameter.Type.STRING);
                    cstack.removeNBT("item_name");

                    if (meta != null) {
                        // With a formatter, the raw language string is fetched first and the
                        // formatter applies the placeholders; otherwise the language applies them
                        // itself.
                        meta.setDisplayName(Strings.spigotColorFormatter(formatter == null ? language.getString(String.format("inventory.%s.%s", name, itemName), placeHolders) : formatter.formatText(language.getString(String.format("inventory.%s.%s", name, itemName)), placeHolders)));
                        stack.setItemMeta(meta);
                    }

                    contentList.set(i, stack);
                }
            }
        }


        // inventory title
        String invTitleKey = Formatter.formatTextDefault("inventory.%.title", name);
        // With name "shop", the key above becomes "inventory.shop.title".
        String invTitle = formatter == null ? language.getString(invTitleKey, placeHolders) : formatter.formatText(language.getString(invTitleKey), placeHolders);

        // A missing title is only reported to the console; the update below still runs.
        if (invTitle == null) {
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("The inventory title is null. (key: %). Config file: %", invTitleKey, language.getConfig().getAbsolutePath()));
        }

        updateInventory(p, Strings.spigotColorFormatter(invTitle), contentList);
    }
}
