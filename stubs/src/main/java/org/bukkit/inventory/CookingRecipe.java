// Stand-in for the Bukkit API's org.bukkit.inventory.CookingRecipe (no registry serves Bukkit).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A recipe cooking one ingredient into a result in cookingTime ticks. */
@SuppressWarnings("rawtypes")
public abstract class CookingRecipe<T extends CookingRecipe> implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack output;
    private final RecipeChoice ingredient;
    private final int cookingTime;

    public CookingRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        this(key, result, new RecipeChoice.MaterialChoice(source), experience, cookingTime);
    }

    /**
     * The experience argument is dropped; Bukkit's recipe keeps it for getExperience and
     * setExperience.
     */
    public CookingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
        this.key = Objects.requireNonNull(key, "key");
        this.output = new ItemStack(result);
        this.ingredient = Objects.requireNonNull(input, "input");
        this.cookingTime = cookingTime;
    }

    public ItemStack getInput() {
        return ingredient.getItemStack();
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public int getCookingTime() { return cookingTime; }
}
