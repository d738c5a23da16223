/*
 * Produces random ints, doubles, booleans, colors, array or list picks, and strings from chosen
 * character classes, all drawing on one shared SecureRandom. Most helpers go through randomInts,
 * whose max is inclusive, so picking an element or a character uses bounds 0 and length minus one.
 * The nested RandomStringBuilder stores a length and character-class flags and passes them to
 * randomString on each build. Its preset constants carry a clone-on-first-edit flag, so
 * configuring a preset yields a new builder and leaves the shared one unchanged.
 */
package it.ralrator.utilities.random;

import it.ralrator.utilities.arrays.ArrayUtilities;

import java.awt.Color;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Random {

    public static class RandomStringBuilder implements Cloneable {

        /**
         * Presets have length 0, so building one directly returns an empty string; set a length
         * first, which also clones the preset. For NUMBERS.length(8), the flag makes a clone,
         * turning the flag off on that clone makes a second clone, and the length is set on the
         * second one.
         */
        public static final RandomStringBuilder NUMBERS = new RandomStringBuilder().numbers(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder ALPHANUMERICS = new RandomStringBuilder().lowercase(true).numbers(true).uppercase(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder LOWERCASE = new RandomStringBuilder().lowercase(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder UPPERCASE = new RandomStringBuilder().uppercase(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder LOWERCASE_AND_UPPERCASE = new RandomStringBuilder().lowercase(true).uppercase(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder LOWERCASE_AND_NUMBERS = new RandomStringBuilder().lowercase(true).numbers(true).setCloneOnFirstEdit(true);
        public static final RandomStringBuilder UPPERCASE_AND_NUMBERS = new RandomStringBuilder().uppercase(true).numbers(true).setCloneOnFirstEdit(true);

        private int length;

        private boolean lowercase, numbers, uppercase;

        /**
         * When this is true, each setter leaves this instance untouched and applies the edit to a
         * clone whose flag is false.
         */
        private boolean cloneOnFirstEdit;

        public RandomStringBuilder() {
        }

        public RandomStringBuilder(int length) {
            this.length = length;
        }

        public RandomStringBuilder length(int length) {
            if (cloneOnFirstEdit) {
                return clone().setCloneOnFirstEdit(false).length(length);
            }
            this.length = length;
            return this;
        }

        public RandomStringBuilder lowercase(boolean lowercase) {
            if (cloneOnFirstEdit) {
                return clone().setCloneOnFirstEdit(false).lowercase(lowercase);
            }
            this.lowercase = lowercase;
            return this;
        }

        public RandomStringBuilder numbers(boolean numbers) {
            if (cloneOnFirstEdit) {
                return clone().setCloneOnFirstEdit(false).numbers(numbers);
            }
            this.numbers = numbers;
            return this;
        }

        public RandomStringBuilder uppercase(boolean uppercase) {
            if (cloneOnFirstEdit) {
                return clone().setCloneOnFirstEdit(false).uppercase(uppercase);
            }
            this.uppercase = uppercase;
            return this;
        }

        /**
         * If the flag is already true, this returns a clone carrying the new flag and leaves the
         * receiver unchanged. Otherwise it sets the flag in place, which is how each preset turns
         * it on after configuring itself.
         */
        public RandomStringBuilder setCloneOnFirstEdit(boolean cloneOnFirstEdit) {
            if (this.cloneOnFirstEdit) {
                RandomStringBuilder clone = clone();
                clone.cloneOnFirstEdit = cloneOnFirstEdit;
                return clone;
            }
            this.cloneOnFirstEdit = cloneOnFirstEdit;
            return this;
        }

        public String build() {
            return Random.randomString(length, lowercase, numbers, uppercase);
        }

        /**
         * Each call builds a new random string, so two toString calls on the same builder can
         * differ.
         */
        @Override
        public String toString() {
            return build();
        }

        /**
         * The fallback copy starts with the flag off.
         */
        @Override
        public RandomStringBuilder clone() {
            try {
                return (RandomStringBuilder) super.clone();
            } catch (Exception e) {
                return new RandomStringBuilder(length).lowercase(lowercase).numbers(numbers).uppercase(uppercase);
            }
        }

    }

    public static final SecureRandom RANDOM = new SecureRandom();
    private static final String STRING_UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String STRING_LOWERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase();
    private static final String STRING_UPPERCASE_AND_LOWERCASE = new StringBuilder(STRING_UPPERCASE).append(STRING_LOWERCASE).toString();
    private static final String NUMBERS = "1234567890";

    public static final List<Color> COLORS = Collections.unmodifiableList(Arrays.asList(
            Color.BLACK, Color.WHITE, Color.BLUE, Color.GREEN, Color.RED, Color.CYAN, Color.DARK_GRAY, Color.GRAY,
            Color.YELLOW, Color.MAGENTA, Color.PINK, Color.ORANGE
    ));

    /**
     * Copies the twelve fixed colors into an array so the array overload can pick among them.
     */
    public static Color randomColor() {
        return randomColor(COLORS.toArray(new Color[0]));
    }

    public static Color randomColor(Color[] colors) {
        if (colors == null) throw new NullPointerException();
        if (colors.length < 1) throw new IllegalStateException("The colors array's length is less than 1.");
        // Draws picks from the array until ArrayUtilities.arrayContains accepts one.
        Color color;
        do
            color = (Color) randomChoice(colors);
        while (!ArrayUtilities.arrayContains(colors, color));
        return color;
    }

    public static int randomInt(int min, int max) {
        return randomInts(min, max, 1)[0];
    }

    /**
     * Each value comes from ints(min, max + 1), whose upper bound is exclusive, so max itself can
     * be drawn: randomInt(1, 6) draws from 1 to 6. The stream needs max + 1 to exceed min. If max
     * is below min, or max is Integer.MAX_VALUE so that max + 1 wraps to a negative number, it
     * throws IllegalArgumentException. An amount of 0 gives an empty array.
     */
    public static int[] randomInts(int min, int max, int amount) {
        int[] results = new int[amount];
        for (int i = 0; i < amount; i++) {
            results[i] = RANDOM.ints(min, max + 1).limit(1).findFirst().orElse(min);
        }
        return results;
    }


    public static double randomDouble(double min, double max) {
        return randomDouble(min, max, 1)[0];
    }

    public static double[] randomDouble(double min, double max, int amount) {
        double[] results = new double[amount];
        for (int i = 0; i < amount; i++) {
            // nextDouble lies in [0, 1), so the result lies in [min, max); with min 2, max 4 and a
            // draw of 0.25 it is 2.5. If min exceeds max, the range runs downward from min
            // instead.
            results[i] = min + (max - min) * RANDOM.nextDouble();
        }
        return results;
    }

    /**
     * The list is copied to an array, and an empty list gives null just as an empty array does.
     */
    public static Object randomChoice(List<?> objects) {
        return randomChoice(objects.toArray(new Object[0]));
    }

    public static Object randomChoice(Object... objects) {
        if (objects == null || objects.length == 0) return null;
        // The index range is 0 to length minus one inclusive; for three elements this is
        // randomInt(0, 2).
        return objects[randomInt(0, objects.length - 1)];
    }

    public static boolean randomBoolean() {
        return RANDOM.nextBoolean();
    }

    public static String randomString(int length, boolean lowercase, boolean numbers, boolean uppercase) {
        // The pool is built as lowercase, then uppercase, then digits, and each character is drawn
        // uniformly from it. With only numbers enabled and length 3, each of the three characters
        // is one of 10 digits. If no class is enabled the pool is empty, and a positive length
        // makes randomInt(0, -1) throw IllegalArgumentException; a length of 0 or less returns an
        // empty string.
        String characters = "";
        if (lowercase) characters += STRING_LOWERCASE;
        if (uppercase) characters += STRING_UPPERCASE;
        if (numbers) characters += NUMBERS;
        char[] chars = characters.toCharArray();
        StringBuilder result = new StringBuilder();
        while (result.length() < length) {
            result.append(chars[Random.randomInt(0, chars.length - 1)]);
        }
        return result.toString();
    }

}
