/*
 * Prints printf-style warnings to standard error with a [WARNING] prefix.
 */
package it.ralrator.utilities;

public class Logger {

	public static void warning(String format, Object... args) {
		System.err.println("[WARNING] " + String.format(format, args));
	}

}
