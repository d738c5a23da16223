/*
 * Provides older, deprecated random helpers with their own public SecureRandom. randomColor draws
 * one of twelve fixed colors by index and falls back to a direct pick from the given array when
 * the drawn color is not in it. randomInts uses the same inclusive-max bounds as Random.
 */
package it.ralrator.utilities.random;

import it.ralrator.utilities.arrays.ArrayUtilities;

import java.awt.Color;
import java.security.SecureRandom;

public class RandomUtilities {

    /**
     * Public and non-final, so any code can replace the generator these methods use.
     */
    public static SecureRandom random = new SecureRandom();

    @Deprecated
    public static Color randomColor(Color[] colors) {
        int colorInt = 0;
        Color color = null;
        // Loops until ArrayUtilities.arrayContains accepts the color; starting from null forces at
        // least one draw.
        while (color == null || !ArrayUtilities.arrayContains(colors, color)) {
            // The index runs from 0 to 11 inclusive, one for each case below.
            colorInt = randomInt(0, 11);
            switch (colorInt) {
                case 0:
                    color = Color.BLACK;
                    break;
                case 1:
                    color = Color.WHITE;
                    break;
                case 2:
                    color = Color.BLUE;
                    break;
                case 3:
                    color = Color.GREEN;
                    break;
                case 4:
                    color = Color.RED;
                    break;
                case 5:
                    color = Color.CYAN;
                    break;
                case 6:
                    color = Color.DARK_GRAY;
                    break;
                case 7:
                    color = Color.GRAY;
                    break;
                case 8:
                    color = Color.YELLOW;
                    break;
                case 9:
                    color = Color.MAGENTA;
                    break;
                case 10:
                    color = Color.PINK;
                    break;
                case 11:
                    color = Color.ORANGE;
                    break;
            }
            // Not one of the given colors (which may hold none of the twelve above): take one of them
            if (!ArrayUtilities.arrayContains(colors, color)) color = colors[randomInt(0, colors.length - 1)];
        }
        return color;
    }

    @Deprecated
    public static int randomInt(int min, int max) {
        return randomInts(min, max, 1)[0];
    }

    @Deprecated
    public static int[] randomInts(int min, int max, int amount) {
        int[] results = new int[amount];
        for (int i = 0; i < amount; i++) {
            // ints(min, max + 1) has an exclusive bound, so max is included, and randomInts(0, 11,
            // 1) gives 0 to 11. If max is below min, or max is Integer.MAX_VALUE, the stream
            // throws IllegalArgumentException.
            results[i] = random.ints(min, max + 1).limit(1).findFirst().getAsInt();
        }
        return results;
    }

}
