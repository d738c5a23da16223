/*
 * Static helpers for Bukkit item stacks that bridge legacy and newer servers. The legacy flag is
 * read once at class load. It decides whether damage and model data go through reflection on newer
 * APIs or through older ItemStack methods. Other helpers classify tools by Material name, reduce
 * stack amounts, build enchanted items and armour sets, order pickaxes by durability, and read or
 * set skull owners. The skull helpers fall back to name-based calls where NMSClasses reports a
 * method as unsupported.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.random.Random;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.reflection.ReflectionUtils;

public class Items {

    /**
     * Resolved only on non-legacy servers and stays null otherwise, so each use sits behind a
     * check of legacy.
     */
    private static BetterReflectionClass Damageable;

    private static final boolean legacy = Main.getCore().getNMS().isLegacy();

    static {
        if (!legacy) {
            Damageable = ReflectionUtils.getClass("org.bukkit.inventory.meta.Damageable");
        }
    }

    public static int decrease(ItemStack itemStack) {
        return decrease(itemStack, 1);
    }

    /**
     * Returns the amount left, never below zero. A stack of 5 decreased by 2 becomes 3 and returns
     * 3, while a stack of 2 decreased by 5 is set to 0 and returns 0. A null stack returns 0.
     */
    public static int decrease(ItemStack itemStack, int amount) {
        if (itemStack == null) {
            return 0;
        }
        if (itemStack.getAmount() <= amount) {
            amount = 0;
            itemStack.setAmount(0);
            return amount;
        }
        itemStack.setAmount(amount = itemStack.getAmount() - amount);
        return amount;
    }

    public static boolean isSword(ItemStack item) {
        return isSword(item.getType());
    }

    public static boolean isSword(Material material) {
        return material.name().contains("SWORD");
    }

    public static boolean isPickaxe(ItemStack item) {
        return isPickaxe(item.getType());
    }

    public static boolean isPickaxe(Material material) {
        return material.name().contains("PICKAXE");
    }

    public static boolean isAxe(ItemStack item) {
        return isAxe(item.getType());
    }

    public static boolean isAxe(Material material) {
        // Matching on the underscore keeps pickaxes out, since their names end in PICKAXE rather
        // than _AXE.
        return material.name().endsWith("_AXE");
    }

    public static boolean isShovel(ItemStack item) {
        return isShovel(item.getType());
    }

    public static boolean isShovel(Material material) {
        // Both names are checked so shovels match under either naming of the Material constants.
        if (material.name().contains("SPADE") || material.name().contains("SHOVEL")) {
            return true;
        }
        return false;
    }

    public static boolean isShulkerBox(ItemStack item) {
        if (item != null && isShulkerBox(item.getType())) {
            return true;
        }
        return false;
    }

    public static boolean isShulkerBox(Material material) {
        if (material != null && material.name().contains("SHULKER_BOX")) {
            return true;
        }
        return false;
    }

    public static boolean isMaterial(ItemStack item, Material... materials) {
        return isMaterial(item.getType(), materials);
    }

    /**
     * With no materials given the loop does not run and the result is false.
     */
    public static boolean isMaterial(Material material, Material... materials) {
        for (Material value : materials) {
            if (material == value) {
                return true;
            }
        }
        return false;
    }

    public static ItemStack getEnchanted(Material material, int amount, CompleteEnchantment... enchantments) {
        ItemStack itemStack = new ItemStack(material, amount);

        for (CompleteEnchantment enchantment : enchantments) {
            enchantment.applyEnchantment(itemStack);
        }

        return itemStack;
    }

    /**
     * Piece names are built by appending suffixes to armorType's name, so all four constants must
     * exist or Material.valueOf throws IllegalArgumentException. Each piece rolls its own
     * enchantment levels. The order is helmet, chestplate, leggings, boots.
     */
    public static ItemStack[] getEnchantedArmor(Material armorType, CompleteEnchantment... enchantments) {
        ItemStack[] armor = new ItemStack[4];

        armor[0] = getEnchanted(Material.valueOf(armorType.name() + "_HELMET"), 1, enchantments);
        armor[1] = getEnchanted(Material.valueOf(armorType.name() + "_CHESTPLATE"), 1, enchantments);
        armor[2] = getEnchanted(Material.valueOf(armorType.name() + "_LEGGINGS"), 1, enchantments);
        armor[3] = getEnchanted(Material.valueOf(armorType.name() + "_BOOTS"), 1, enchantments);

        return armor;
    }

    public static class CompleteEnchantment {
        private final Enchantment enchantment;
        private final int minLevel;
        private final int maxLevel;

        public CompleteEnchantment(Enchantment enchantment, int level) {
            this.enchantment = enchantment;
            minLevel = level;
            maxLevel = level;
        }

        public CompleteEnchantment(Enchantment enchantment, int minLevel, int maxLevel) {
            this.enchantment = enchantment;
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
        }

        /**
         * A level is drawn on every call, so one instance applied to several items can give each a
         * different level. addEnchantment throws IllegalArgumentException for a level or item the
         * enchantment does not fit.
         */
        public void applyEnchantment(ItemStack itemStack) {
            itemStack.addEnchantment(enchantment, Random.randomInt(minLevel, maxLevel));
        }
    }

    public static Material[] getAllMaterials() {
        return getAllMaterials(false);
    }

    public static Material[] getAllMaterials(boolean removeLegacy) {
        try {
            // Material.values() is called reflectively. If the method is not found, requireNonNull
            // throws a NullPointerException that the catch below does not handle.
            Material[] materials = (Material[]) Objects.requireNonNull(ReflectionUtils.getMethod(Material.class, "values")).invoke(null);

            if (removeLegacy) {
                List<Material> finalMaterials = new ArrayList<>(Arrays.asList(materials));

                // Streams the original array while removing from a separate list, so no collection
                // is changed while it is being iterated.
                Arrays.stream(materials).forEach(material -> {
                    if (material.name().contains("LEGACY")) {
                        finalMaterials.remove(material);
                    }
                });

                materials = finalMaterials.toArray(new Material[0]);
            }

            return materials;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after a reflective failure, whose stack trace is printed first.
        throw new DummyException();
    }

    /**
     * Returns the pickaxes from position hardness onward in the order built below. For example,
     * five pickaxes sorted by durability as a,b,c,d,e become b,c,d,a,e, and hardness 2 returns
     * d,a,e. A hardness at or past the list size gives an empty array. add(3) needs at least three
     * pickaxes left after the removal.
     */
    public static Material[] getPickaxes(int hardness) {
        List<Material> allPickaxes = new ArrayList<>();

        for (Material material : getAllMaterials(true)) {
            if (isPickaxe(material)) {
                allPickaxes.add(material);
            }
        }

        // The golden pickaxe has the lowest durability, so it is moved to index 3 after sorting
        allPickaxes.sort(Comparator.comparingInt(Material::getMaxDurability));
        Material goldenPickaxe = allPickaxes.get(0);
        allPickaxes.remove(goldenPickaxe);
        allPickaxes.add(3, goldenPickaxe);

        List<Material> pickaxes = new ArrayList<>();

        for (int i = hardness; i < allPickaxes.size(); i++) {
            pickaxes.add(allPickaxes.get(i));
        }

        return pickaxes.toArray(new Material[0]);
    }

    /**
     * Non-legacy servers read the damage from the meta through the reflected Damageable, narrowing
     * the int to short, and throw ClassCastException for meta that is not Damageable. Legacy
     * servers return the stack's durability value.
     */
    public static short getDamage(ItemStack item) {
        if (!legacy) {
            if (!isDamageable(item)) {
                throw new ClassCastException(String.format("The item %s is not an instance of Damageable", item.getType()));
            }
            Object castedItem = Damageable.cast(item.getItemMeta());
            try {
                return (short) ((int) Damageable.getDeclaredMethod("getDamage").invoke(castedItem));
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw new DummyException();
        } else {
            return item.getDurability();
        }
    }

    public static ItemStack setDamage(ItemStack item, short damage) {
        if (!legacy) {
            if (!isDamageable(item)) {
                return item;
            }
            Object castedItem = Damageable.cast(item.getItemMeta());
            try {
                Damageable.getMethod("setDamage", Integer.TYPE).invoke(castedItem, (int) damage);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DummyException();
            }
            // getItemMeta returns a copy, so the edited meta must be written back for the damage
            // to reach the stack.
            item.setItemMeta((ItemMeta) castedItem);
        } else {
            item.setDurability(damage);
        }
        return item;
    }

    /**
     * Returns the damage value exactly as getDamage does.
     */
    public static short getDurability(ItemStack item) {
        return getDamage(item);
    }

    public static void setDurability(ItemStack item, short durability) {
        setDamage(item, durability);
    }

    public static boolean isDamageable(ItemStack item) {
        return isDamageable(item.getItemMeta());
    }

    /**
     * On legacy servers every meta counts as damageable, matching getDamage's fallback to the
     * stack's durability.
     */
    public static boolean isDamageable(ItemMeta meta) {
        if (!legacy) {
            return Damageable.isInstance(meta);
        } else {
            return true;
        }
    }

    /**
     * Checks the item's NBT for the key, while the ItemMeta overload asks the meta and is always
     * false on legacy servers.
     */
    public static boolean hasModelData(ItemStack item) {
        return new CoreItemStack(item).hasKey("CustomModelData");
    }

    public static boolean hasModelData(ItemMeta meta) {
        if (legacy) return false;

        try {
            return (boolean) Objects.requireNonNull(ReflectionUtils.getMethod(ItemMeta.class, "hasCustomModelData")).invoke(meta);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    /**
     * Reads the tag through CoreItemStack with 0 as the second argument. An
     * IllegalArgumentException is printed and turned into a DummyException.
     */
    public static int getModelData(ItemStack item) {
        try {
            return new CoreItemStack(item).getNBT("CustomModelData", 0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    /**
     * Returns null without skull meta or an owner, or when the reflective call fails or yields
     * null. Without getOwningPlayer, the owner's name is resolved to a UUID through the player
     * manager.
     */
    public static UUID getSkullOwner(ItemStack skullItem) {
        if (!(skullItem.getItemMeta() instanceof SkullMeta)) {
            return null;
        }

        SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();

        if (!skullMeta.hasOwner()) {
            return null;
        }

        if (!NMSClasses.isSupported(NMSClasses.SkullMeta$getOwningPlayer)) {
            return Main.getCore().getPlayerManager().getOfflinePlayer(skullMeta.getOwner()).getUniqueId();
        }

        try {
            Object owningPlayer = NMSClasses.SkullMeta$getOwningPlayer.invoke(skullMeta);

            if (owningPlayer == null) {
                return null;
            }

            return ((OfflinePlayer) owningPlayer).getUniqueId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setSkullOwner(CorePlayer owner, ItemStack skullItem) {
        setSkullOwner(owner.getPlayer(), skullItem);
    }

    public static void setSkullOwner(Player owner, ItemStack skullItem) {
        if (!(skullItem.getItemMeta() instanceof SkullMeta)) {
            return;
        }

        SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();

        // Servers lacking setOwningPlayer fall back to setting the owner by name.
        if (!NMSClasses.isSupported(NMSClasses.SkullMeta$setOwningPlayer)) {
            skullMeta.setOwner(owner.getName());
            skullItem.setItemMeta(skullMeta);
            return;
        }

        try {
            NMSClasses.SkullMeta$setOwningPlayer.invoke(skullMeta, owner);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The meta is written back even if the reflective call failed, in which case the owner
        // stays as it was.
        skullItem.setItemMeta(skullMeta);
    }

    /**
     * Returns the stack held by the CoreItemStack after the write, so callers should keep this
     * result rather than rely on the argument.
     */
    public static ItemStack setModelData(ItemStack item, int modelData) {
        try {
            return new CoreItemStack(item).setNBT("CustomModelData", modelData).getItem();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }
}
