// Stand-in for the Bukkit API's org.bukkit.inventory.RecipeChoice (no registry serves Bukkit).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.bukkit.Material;

/** What a recipe accepts as an ingredient. */
public interface RecipeChoice extends Predicate<ItemStack>, Cloneable {

    /** An item standing for the choice (its first option). */
    ItemStack getItemStack();

    @Override
    boolean test(ItemStack itemStack);

    /** Any item of one of the materials. */
    class MaterialChoice implements RecipeChoice {

        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            this(Arrays.asList(choices));
        }

        public MaterialChoice(List<Material> choices) {
            if (choices.isEmpty()) {
                throw new IllegalArgumentException("Must have at least one choice");
            }
            for (Material m : choices) {
                if (m == null || m == Material.AIR) {
                    throw new IllegalArgumentException("Cannot have empty/air choice");
                }
            }
            this.choices = new ArrayList<>(choices);
        }

        @Override
        public ItemStack getItemStack() {
            return new ItemStack(choices.get(0), 1);
        }

        @Override
        public boolean test(ItemStack t) {
            // A null item simply gives false here, whereas Bukkit's MaterialChoice reads the
            // item's type without a null check and so fails on null.
            return t != null && choices.contains(t.getType());
        }

        @Override
        public MaterialChoice clone() {
            return new MaterialChoice(choices);
        }
    }

    /** An item similar (same type, damage and meta; any amount) to one of the given ones. */
    class ExactChoice implements RecipeChoice {

        private final List<ItemStack> choices;

        public ExactChoice(ItemStack... stacks) {
            this(Arrays.asList(stacks));
        }

        public ExactChoice(List<ItemStack> choices) {
            if (choices.isEmpty()) {
                throw new IllegalArgumentException("Must have at least one choice");
            }
            this.choices = new ArrayList<>();
            for (ItemStack i : choices) {
                this.choices.add(Objects.requireNonNull(i, "Cannot have null choice").clone());
            }
        }

        @Override
        public ItemStack getItemStack() {
            return choices.get(0).clone();
        }

        @Override
        public boolean test(ItemStack t) {
            for (ItemStack match : choices) {
                // Calling isSimilar on the stored choice makes a null item give false, whereas
                // Bukkit's ExactChoice calls isSimilar on the tested item and so fails on null.
                if (match.isSimilar(t)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public ExactChoice clone() {
            return new ExactChoice(choices);
        }
    }
}
