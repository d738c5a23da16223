package it.ralrator.utilities.cases;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaseManager {

	public static Case recogniseCase(String text) {
		Case result = Case.UNKNOWN;

		if (text == null || text.trim().length() < 3) return result;

		// FIRST LETTER
		boolean first = Character.isUpperCase(text.charAt(0));
		if (first) result = Case.UPPER_CASE;
		//EXCLUDE
		List<Case> except = new ArrayList<>();
		String[] parts = text.split(" ");

		if (!text.contains("_")) exclude(except, Case.MACRO_CASE, Case.SNAKE_CASE);
		if (parts.length > 1) exclude(except, Case.CAMEL_CASE, Case.SNAKE_CASE, Case.MACRO_CASE, Case.PASCAL_CASE);

		for (String word : parts) {
			char[] chars = word.toCharArray();
			if (chars.length == 0) continue;
			boolean lower = Character.isLowerCase(chars[0]);
			if (lower) exclude(except, Case.TITLE_CASE, Case.UPPER_CASE, Case.PASCAL_CASE, Case.MACRO_CASE, Case.CAMEL_CASE);
			else exclude(except, Case.LOWER_CASE, Case.SNAKE_CASE);

			for (int i = 1; i < chars.length; i++) {
				char previous = chars[i - 1];
				char l = chars[i];

				if (Character.isUpperCase(l))
					exclude(except, Case.TITLE_CASE, Case.LOWER_CASE);
				else exclude(except, Case.UPPER_CASE);

				if (previous == '_') {
					if (Character.isUpperCase(l)) {
						if (!except.contains(Case.MACRO_CASE)) result = Case.MACRO_CASE;
					} else {
						if (!except.contains(Case.SNAKE_CASE)) result = Case.SNAKE_CASE;
					}
				}
			}
		}

		if (!except.contains(Case.LOWER_CASE) && result == Case.UNKNOWN) result = Case.LOWER_CASE;
		if (!except.contains(Case.UPPER_CASE) && result == Case.UNKNOWN) result = Case.UPPER_CASE;


		return result;
	}

	private static void exclude(List<Case> except, Case... toExclude) {
		except.addAll(Arrays.asList(toExclude));
	}

	public static String convert(String text, Case to) {
		Case current = recogniseCase(text);

		if (current == to) return text;

		switch (to) {
			case TITLE_CASE:
				text = text.toLowerCase();
				char[] chars = text.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					if (i == 0 || chars[i - 1] == ' ') {
						chars[i] = Character.toUpperCase(chars[i]);
					}
				}
				return new String(chars);
			case LOWER_CASE:
				return text.toLowerCase();
			case UPPER_CASE:
			case CAMEL_CASE:
				return text.toUpperCase();
		}

		return null;
	}

}
