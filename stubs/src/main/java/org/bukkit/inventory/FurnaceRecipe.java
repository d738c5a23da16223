// Stand-in for the Bukkit API's org.bukkit.inventory.FurnaceRecipe (no registry serves Bukkit).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A smelting recipe (200 ticks by default). */
public class FurnaceRecipe extends CookingRecipe<FurnaceRecipe> {

    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingtime) {
        super(key, result, source, experience, cookingtime);
    }

    public FurnaceRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingtime) {
        super(key, result, input, experience, cookingtime);
    }
}
