/*
 * Helpers over arrays: a colour membership test and a merge that copies two arrays, end to end,
 * into a new array whose element type comes from an explicit class or from the inputs.
 */
package it.ralrator.utilities.arrays;

import java.awt.Color;
import java.lang.reflect.Array;
import java.util.Arrays;

public class ArrayUtilities {



	/**
	 * Membership uses Color.equals, so a different Color object with the same RGB and alpha values
	 * counts as contained.
	 */
	public static boolean arrayContains(Color[] array, Color color) {
		return Arrays.asList(array).contains(color);
	}

	@SafeVarargs
	public static <T> T[] merge(T[] firstArray, T... secondArray) {
		return merge(null, firstArray, secondArray);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] merge(Class<T> clazz, T[] firstArray, T... secondArray) {

		// Without a class, the runtime component type of the first non-empty array is used; if
		// both arrays are null or empty, firstArray itself is returned, possibly null.
		if (clazz == null) {
			if (firstArray != null && firstArray.length != 0) clazz = (Class<T>) firstArray.getClass().getComponentType();
			else if (secondArray != null && secondArray.length != 0) clazz = (Class<T>) secondArray.getClass().getComponentType();
			else return firstArray;
		}

		Object[] merged = (Object[]) Array.newInstance(clazz,
				(firstArray != null ? firstArray.length : 0) + (secondArray != null ? secondArray.length : 0));

		if (merged.length == 0) return (T[]) merged;

		// For merge(new String[]{"a"}, "b", "c") the result is {"a", "b", "c"}, with first-array
		// elements kept ahead of second-array ones.
		int index = 0;
		if (firstArray != null) for (T e : firstArray)
			merged[index++] = e;
		if (secondArray != null) for (T e : secondArray)
			merged[index++] = e;

		return (T[]) merged;
	}



}
