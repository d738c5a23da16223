/*
 * Checks and parses numbers held in strings, trimming surrounding spaces first; the checks return
 * false for null or unparsable text instead of throwing.
 */
package it.ralrator.utilities;

public class Integers {

	public static boolean isInteger(String string) {
		if (string == null) return false;
		try {
			// Values outside the int range also fail, so "3000000000" gives false.
			Integer.parseInt(string.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isInteger(char character) {
		return Character.isDigit(character);
	}

	public static boolean isDouble(String string) {
		if (string == null) return false;
		try {
			Double.parseDouble(string.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int getInteger(String string) {
		return Integer.parseInt(string.trim());
	}

}
