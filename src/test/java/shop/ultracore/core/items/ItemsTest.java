/*
 * Exercises the core's item layer on a running test server: typed NBT tags on CoreItemStack, its
 * builder methods and Base64 storage, the CMaterial and Items helpers, and cooking recipes. Each
 * test calls TestServer.start() first, so no test relies on another having started the server.
 * Items are moved through a player's inventory or through Base64 text and then read back, so the
 * checks cover what survives a round trip and not only the wrapper's own state. Inventory changes
 * and recipe registration go through TestServer.sync, which runs them on the server thread.
 */
package shop.ultracore.core.items;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.ralrator.utilities.parameter.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.items.recipes.ExtendedCookingRecipe;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.testplugin.TestPlugin;

class ItemsTest {

    @Test
    void nbtTagsOfEveryTypeAreSetReadListedRemovedAndCleared() throws Exception {
        TestServer.start();
        Location spot = new Location(Bukkit.getWorlds().get(0), 1.5, 64, -3.5);
        // One tag per supported value kind, including a Location, a byte array and an empty NBT
        // list stored with Parameter.Type.UNKNOWN; each setNBT returns the same wrapper, so the
        // calls chain.
        CoreItemStack item = new CoreItemStack(Material.DIAMOND_SWORD).setNBT("b", (byte) 1).setNBT("s", (short) 2).setNBT("str", "x")
                .setNBT("bool", true).setNBT("i", 3).setNBT("f", 1.5f).setNBT("d", 2.5).setNBT("l", 4L).setNBT("loc", spot)
                .setNBT("bytes", new byte[] {7, 8}).setNBT("list", NMSClasses.NBTTagList.newInstance(), Parameter.Type.UNKNOWN);

        // on a Bukkit item (in an inventory) and back
        Player holder = TestServer.join("Holder");
        // The item goes into the slot on the server thread, and the wrapper built next reads the
        // stack back from the inventory, so every tag checked afterwards must have survived that
        // trip.
        TestServer.sync(() -> holder.getInventory().setItem(0, item.getItem()));
        CoreItemStack back = new CoreItemStack(holder.getInventory().getItem(0));
        assertEquals((byte) 1, back.getNBT("b", Parameter.Type.BYTE));
        assertEquals((short) 2, back.getNBT("s", Parameter.Type.SHORT));
        assertEquals("x", back.getNBT("str", String.class));
        assertEquals(true, back.getNBT("bool", Parameter.Type.BOOLEAN));
        assertEquals(3, back.getNBT("i", 0));
        assertEquals(1.5f, back.getNBT("f", Parameter.Type.FLOAT));
        assertEquals(2.5, back.getNBT("d", Parameter.Type.DOUBLE));
        assertEquals(4L, back.getNBT("l", Parameter.Type.LONG));
        // A Location tag is expected to come back equal to the stored one, world and coordinates
        // included.
        assertEquals(spot, back.getNBT("loc", Parameter.Type.LOCATION));
        assertArrayEquals(new byte[] {7, 8}, (byte[]) back.getNBT("bytes", Parameter.Type.BYTE_ARRAY));
        // The list has no typed getter here, so it is checked as a raw NBT base and through the
        // compound's own list getter called by reflection.
        assertTrue(NMSClasses.NBTTagList.isInstance(back.getNBTBase("list")));
        assertTrue(NMSClasses.NBTTagList.isInstance(NMSClasses.NBTTagCompound$getList.invoke(back.getTag(), "list", 10)));
        assertNull(back.getNBT("missing", Parameter.Type.STRING));

        // All eleven keys set above are listed, and the count from getNBTs matches them.
        assertEquals(Set.of("b", "s", "str", "bool", "i", "f", "d", "l", "loc", "bytes", "list"), back.getKeys());
        assertEquals(Parameter.Type.INTEGER, back.getType("i"));
        assertEquals(Parameter.Type.LIST, back.getType("list"));
        assertEquals(11, back.getNBTs().length);
        // Passing the list's Parameter leaves that entry out, so 11 entries become 10.
        assertEquals(10, back.getNBTs(new Parameter("list", Parameter.Type.LIST)).length);
        // Asked with the key alone, isSet is true for "s"; asked with the SHORT type, it is
        // expected to be false.
        assertTrue(back.isSet("s") && !back.isSet("s", Parameter.Type.SHORT));

        // Removal works both by key and by Parameter, and each call returns the wrapper for
        // chaining.
        back.removeNBT("s").removeNBT(new Parameter("str", Parameter.Type.STRING));
        assertFalse(back.hasKey("s") || back.hasKey("str"));
        // The original item still has "s", because the wrapper read from the inventory is separate
        // from it and removals there do not reach back.
        assertTrue(item.hasKey("s"));
        CoreItemStack copy = new CoreItemStack(Material.STONE).setNBT(back.getNBTs()); // a list is no value getNBT reads
        // Nine keys are left after the two removals, and eight of them are copied; the list is the
        // one dropped.
        assertEquals(Set.of("b", "bool", "i", "f", "d", "l", "loc", "bytes"), copy.getKeys());
        // clearNBT returns the wrapper, so its emptied key set can be checked on the same line.
        assertEquals(Set.of(), back.clearNBT().getKeys());
    }

    @Test
    void builderStorageAndClone() {
        TestServer.start();
        CoreItemStack sword = new CoreItemStack(Material.IRON_SWORD).setDisplayName("&bBlade").setLore("&7one", "two").setAmount(2)
                .setModelData(7).setUnbreakable(true).addGlowEffect().setDisplayNameIf(false, "ignored");
        ItemStack item = sword.getItem();
        // The display name comes back with its colour code translated, while getLore returns the
        // lines exactly as they were passed.
        assertEquals("§bBlade", sword.getDisplayName());
        assertEquals(List.of("&7one", "two"), sword.getLore());
        assertEquals(2, item.getAmount());
        assertEquals(7, sword.getModelData());
        assertEquals(0, new CoreItemStack(Material.STONE).getModelData());
        assertTrue(sword.isUnbreakable());
        // The glow effect shows up as one level of THORNS, and the flag checked next hides it.
        assertEquals(Map.of("THORNS", 1), item.serialize().get("enchantments"));
        assertTrue(item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        // A fresh stone and one given setUnbreakable(false) must both read as breakable.
        assertFalse(new CoreItemStack(Material.STONE).isUnbreakable() || new CoreItemStack(Material.STONE).setUnbreakable(false).isUnbreakable());

        // toBase64 takes several stacks, and itemStacksFromBase64 returns them in the same order,
        // so index 0 is the sword and index 1 the dirt.
        ItemStack[] both = CoreItemStack.itemStacksFromBase64(CoreItemStack.toBase64(item, new ItemStack(Material.DIRT, 5)));
        assertEquals(2, both.length);
        assertEquals("§bBlade", both[0].getItemMeta().getDisplayName());
        assertEquals(new ItemStack(Material.DIRT, 5), both[1]);
        // The single-item form goes through the wrapper, and getFromBase64 returns a wrapper
        // again.
        CoreItemStack one = CoreItemStack.getFromBase64(sword.toBase64());
        assertEquals(item.getItemMeta().getLore(), one.getLore());
        assertEquals(2, CoreItemStack.coreItemStacksFromBase64(CoreItemStack.toBase64(item, item)).length);

        // clone gives a distinct stack that still carries the display name and the model data; a
        // null input gives null.
        ItemStack clone = CoreItemStack.clone(item);
        assertNotSame(item, clone);
        assertEquals("§bBlade", clone.getItemMeta().getDisplayName());
        assertEquals(7, new CoreItemStack(clone).getModelData());
        assertNull(CoreItemStack.clone((ItemStack) null));
    }

    @Test
    void crossVersionMaterialsAndItemHelpers() throws Exception {
        TestServer.start();
        assertSame(CMaterial.WHITE_WOOL, CMaterial.fromMaterial(Material.WHITE_WOOL));
        assertSame(CMaterial.WHITE_WOOL, CMaterial.fromName("white_wool"));
        assertEquals(Material.WHITE_WOOL, CMaterial.fromName("white_wool").getMaterial());
        assertEquals(new ItemStack(Material.WHITE_WOOL, 3), CMaterial.WHITE_WOOL.toItem(3));
        assertEquals(Material.GLASS, CMaterial.fromName("glass").toItem().getType());
        assertNull(CMaterial.fromName("no_such_block"));

        assertTrue(Items.isSword(Material.GOLDEN_SWORD) && Items.isPickaxe(Material.DIAMOND_PICKAXE) && Items.isShovel(Material.IRON_SPADE));
        assertTrue(Items.isAxe(Material.IRON_AXE) && !Items.isAxe(Material.IRON_PICKAXE));
        assertFalse(Items.isShovel(Material.STONE) || Items.isShulkerBox((ItemStack) null));
        assertTrue(Items.isShulkerBox(Material.SHULKER_BOX) && Items.isShulkerBox(Material.RED_SHULKER_BOX));
        // The enchantment is given a range of 1 to 4, so the level read from index 1 is only
        // checked to lie in that range; index 3 holds the boots.
        ItemStack[] armor = Items.getEnchantedArmor(Material.DIAMOND, new Items.CompleteEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1, 4));
        assertEquals(Material.DIAMOND_BOOTS, armor[3].getType());
        int level = (int) ((Map<?, ?>) armor[1].serialize().get("enchantments")).get("PROTECTION_ENVIRONMENTAL");
        assertTrue(level >= 1 && level <= 4);
        // With true, no material whose name starts with LEGACY_ is returned.
        assertFalse(Arrays.stream(Items.getAllMaterials(true)).anyMatch(material -> material.name().startsWith("LEGACY_")));
        // With 2, the result is expected to start at iron and run up to netherite, four materials
        // in all.
        assertArrayEquals(new Material[] {Material.IRON_PICKAXE, Material.GOLDEN_PICKAXE, Material.DIAMOND_PICKAXE, Material.NETHERITE_PICKAXE},
                Items.getPickaxes(2));

        ItemStack pickaxe = Items.setDamage(new ItemStack(Material.IRON_PICKAXE), (short) 40);
        assertEquals(40, Items.getDurability(pickaxe));
        // setModelData returns the stack it changed, so the value can be read back at once; a
        // plain stone reads 0.
        assertEquals(5, Items.getModelData(Items.setModelData(pickaxe, 5)));
        assertEquals(0, Items.getModelData(new ItemStack(Material.STONE)));
        assertTrue(Items.hasModelData(Items.setModelData(pickaxe, 5)));

        // skull owner, also where setOwningPlayer is not supported (the owner's name)
        Player skully = TestServer.join("Skully");
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        Items.setSkullOwner(skully, head);
        assertEquals(skully.getUniqueId(), Items.getSkullOwner(head));
        // The reflective method is saved so the finally block can put it back. Setting this shared
        // static field to null makes setSkullOwner take its name-based path for the next head.
        Method setOwningPlayer = NMSClasses.SkullMeta$setOwningPlayer;
        NMSClasses.SkullMeta$setOwningPlayer = null;
        ItemStack legacyHead = new ItemStack(Material.PLAYER_HEAD);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is captured so that any failure the fallback prints would show in the
        // assertion below. The finally block restores both the method and the stream, even if the
        // call throws.
        System.setErr(new PrintStream(printed, true));
        try {
            Items.setSkullOwner(TestPlugin.getInstance().getPlayerManager().getCorePlayer(skully), legacyHead);
        } finally {
            NMSClasses.SkullMeta$setOwningPlayer = setOwningPlayer;
            System.setErr(err);
        }
        assertEquals("", printed.toString()); // no failed call after the fallback
        // On this path the owner is stored as the player's name.
        assertEquals("Skully", ((org.bukkit.inventory.meta.SkullMeta) legacyHead.getItemMeta()).getOwner());
    }

    @Test
    void customCookingRecipeIsAddedToTheServer() {
        TestServer.start();
        NamespacedKey key = (NamespacedKey) NMSClasses.createNamespacedKey(TestPlugin.getInstance(), "melt_ore");
        // Raw types are suppressed because the recipe class is built here without type arguments.
        @SuppressWarnings({"rawtypes", "unchecked"})
        CookingRecipe<?> recipe = new ExtendedCookingRecipe(key, new ItemStack(Material.IRON_INGOT, 2), Material.IRON_ORE, 0.7f, 100);
        @SuppressWarnings({"rawtypes", "unchecked"})
        CookingRecipe<?> exact = new ExtendedCookingRecipe(NMSClasses.createNamespacedKey(TestPlugin.getInstance(), "melt_exact"),
                new ItemStack(Material.GOLD_INGOT), (Object) new RecipeChoice.ExactChoice(new ItemStack(Material.GOLD_ORE)), 1f, 200);
        // Both recipes are added on the server thread, and both addRecipe calls must report
        // success.
        assertTrue(TestServer.sync(() -> Bukkit.addRecipe(recipe) && Bukkit.addRecipe(exact)));

        CookingRecipe<?> added = (CookingRecipe<?>) Bukkit.getRecipe(key);
        assertEquals(new ItemStack(Material.IRON_INGOT, 2), added.getResult());
        assertEquals(Material.IRON_ORE, added.getInput().getType());
        assertEquals(100, added.getCookingTime());
        // The exact-choice recipe still reports GOLD_ORE as its input type.
        assertEquals(Material.GOLD_ORE, ((CookingRecipe<?>) Bukkit.getRecipe(exact.getKey())).getInput().getType());
    }
}
