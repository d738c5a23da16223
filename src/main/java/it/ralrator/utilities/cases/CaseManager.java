/*
 * Detects which naming style a text follows and rewrites text into a chosen style. recogniseCase
 * starts with every style possible and strikes out those ruled out by underscores, spaces and the
 * case of each letter, then returns the first survivor in a fixed order. convert uses that result
 * only to skip work when the text already matches; otherwise it splits the text into words and
 * joins them again in the target style.
 */
package it.ralrator.utilities.cases;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaseManager {

	public static Case recogniseCase(String text) {
		Case result = Case.UNKNOWN;

		if (text == null || text.trim().length() < 3) return result;

		//EXCLUDE
		List<Case> except = new ArrayList<>();
		String[] parts = text.split(" ");

		// For helloWorld, having no underscore drops both underscore styles, the lower first
		// letter drops TITLE, UPPER, PASCAL and MACRO, and the upper W drops TITLE, LOWER and
		// SNAKE, leaving only CAMEL_CASE.
		if (!text.contains("_")) exclude(except, Case.MACRO_CASE, Case.SNAKE_CASE);
		else exclude(except, Case.TITLE_CASE, Case.LOWER_CASE, Case.UPPER_CASE, Case.CAMEL_CASE, Case.PASCAL_CASE);
		if (parts.length > 1) exclude(except, Case.CAMEL_CASE, Case.SNAKE_CASE, Case.MACRO_CASE, Case.PASCAL_CASE);

		for (String word : parts) {
			char[] chars = word.toCharArray();
			if (chars.length == 0) continue;
			boolean lower = Character.isLowerCase(chars[0]);
			if (lower) exclude(except, Case.TITLE_CASE, Case.UPPER_CASE, Case.PASCAL_CASE, Case.MACRO_CASE);
			else exclude(except, Case.LOWER_CASE, Case.SNAKE_CASE, Case.CAMEL_CASE);

			for (int i = 1; i < chars.length; i++) {
				char l = chars[i];

				// Characters with no letter case, such as digits or underscores, rule nothing out.
				if (Character.isUpperCase(l))
					exclude(except, Case.TITLE_CASE, Case.LOWER_CASE, Case.SNAKE_CASE);
				else if (Character.isLowerCase(l)) exclude(except, Case.UPPER_CASE, Case.MACRO_CASE);
			}
		}

		// a one-word text fits several cases: the simplest one wins
		for (Case c : new Case[] { Case.LOWER_CASE, Case.UPPER_CASE, Case.SNAKE_CASE, Case.MACRO_CASE, Case.CAMEL_CASE, Case.PASCAL_CASE, Case.TITLE_CASE })
			if (!except.contains(c)) return c;

		return result;
	}

	/**
	 * The list may hold the same style several times; only membership matters.
	 */
	private static void exclude(List<Case> except, Case... toExclude) {
		except.addAll(Arrays.asList(toExclude));
	}

	public static String convert(String text, Case to) {
		Case current = recogniseCase(text);

		// Text that already matches the target comes back exactly as given, untrimmed.
		if (current == to) return text;
		if (to == Case.UNKNOWN) return null;

		// the words: split on spaces, underscores and where a lower case letter or digit meets an upper case one
		String[] words = text.trim().split("[ _]+|(?<=[a-z0-9])(?=[A-Z])");
		boolean upper = to == Case.UPPER_CASE || to == Case.MACRO_CASE;
		boolean capitalize = to == Case.TITLE_CASE || to == Case.CAMEL_CASE || to == Case.PASCAL_CASE;
		String separator = to == Case.SNAKE_CASE || to == Case.MACRO_CASE ? "_" : to == Case.CAMEL_CASE || to == Case.PASCAL_CASE ? "" : " ";
		StringBuilder result = new StringBuilder();
		for (String word : words) {
			if (word.isEmpty()) continue;
			word = upper ? word.toUpperCase() : word.toLowerCase();
			// In CAMEL_CASE only the first word keeps its lower case start, so hello world becomes
			// helloWorld.
			if (capitalize && !(to == Case.CAMEL_CASE && result.length() == 0))
				word = Character.toUpperCase(word.charAt(0)) + word.substring(1);
			result.append(result.length() == 0 ? "" : separator).append(word);
		}
		return result.toString();
	}

}
