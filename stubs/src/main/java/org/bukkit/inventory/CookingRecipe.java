// Stand-in for the Bukkit API's org.bukkit.inventory.CookingRecipe (no registry serves Bukkit).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A recipe cooking one ingredient into a result, giving experience, in cookingTime ticks. */
@SuppressWarnings("rawtypes")
public abstract class CookingRecipe<T extends CookingRecipe> implements Recipe, Keyed {

    private final NamespacedKey key;
    private final ItemStack output;
    private RecipeChoice ingredient;
    private float experience;
    private int cookingTime;
    private String group = "";

    public CookingRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        this(key, result, new RecipeChoice.MaterialChoice(source), experience, cookingTime);
    }

    public CookingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
        this.key = Objects.requireNonNull(key, "key");
        this.output = new ItemStack(result);
        this.ingredient = Objects.requireNonNull(input, "input");
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @SuppressWarnings("unchecked")
    public T setInput(Material input) {
        this.ingredient = new RecipeChoice.MaterialChoice(input);
        return (T) this;
    }

    public ItemStack getInput() {
        return ingredient.getItemStack();
    }

    @SuppressWarnings("unchecked")
    public T setInputChoice(RecipeChoice input) {
        this.ingredient = input;
        return (T) this;
    }

    public RecipeChoice getInputChoice() {
        return ingredient.clone();
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public void setExperience(float experience) { this.experience = experience; }
    public float getExperience() { return experience; }
    public void setCookingTime(int cookingTime) { this.cookingTime = cookingTime; }
    public int getCookingTime() { return cookingTime; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = Objects.requireNonNull(group, "group"); }
}
