/*
 * Wraps Bukkit's CookingRecipe so callers can pass the key and input as plain Objects. Each
 * constructor casts them to NamespacedKey and RecipeChoice and passes everything to the matching
 * superclass constructor, so an argument of any other type fails with a ClassCastException.
 */
package shop.ultracore.core.items.recipes;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.CookingRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public class ExtendedCookingRecipe<T extends CookingRecipe<T>> extends CookingRecipe<T> {

    public ExtendedCookingRecipe(Object key, ItemStack result, Material source, float experience, int cookingTime) {
        super(((NamespacedKey) key), result, source, experience, cookingTime);
    }

    public ExtendedCookingRecipe(Object key, ItemStack result, Object input, float experience, int cookingTime) {
        super(((NamespacedKey) key), result, ((RecipeChoice) input), experience, cookingTime);
    }


}
