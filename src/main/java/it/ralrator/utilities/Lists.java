/*
 * Joins string lists into one text and splits a text back into a mutable list.
 */
package it.ralrator.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Lists {

	public static String listStringToString(List<String> list) {
		return listStringToString(list, "\n");
	}

	public static String listStringToString(List<String> list, String separator) {
		return String.join(separator, list);
	}

	public static List<String> stringToList(String text, String separator) {
		// The separator is matched literally, and limit -1 keeps trailing empty parts: "a,b,"
		// split on "," gives [a, b, ""].
		return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator), -1)));
	}

	public static boolean isStringList(List<?> list) {
		// An empty list counts as a string list, and a null element does not.
		for (Object object : list)
			if (!(object instanceof String)) return false;
		return true;
	}

}
