/*
 * Checks that CaseManager recognises the example of each case except UNKNOWN, and converts one
 * three-word phrase between every pair of seven forms, each form to itself included.
 */
package it.ralrator.utilities.cases;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CaseManagerTest {

	@Test
	void recognisesAndConvertsEveryCase() {
		// Every value is the same three words, so each conversion's expected text is read straight
		// from this map.
		Map<Case, String> forms = Map.of(Case.TITLE_CASE, "Hello Big World", Case.LOWER_CASE, "hello big world",
				Case.UPPER_CASE, "HELLO BIG WORLD", Case.CAMEL_CASE, "helloBigWorld", Case.PASCAL_CASE, "HelloBigWorld",
				Case.MACRO_CASE, "HELLO_BIG_WORLD", Case.SNAKE_CASE, "hello_big_world");
		for (Case c : Case.values())
			if (c != Case.UNKNOWN) assertEquals(c, CaseManager.recogniseCase(c.getExample()), c.getExample());
		for (Map.Entry<Case, String> from : forms.entrySet())
			for (Map.Entry<Case, String> to : forms.entrySet())
				assertEquals(to.getValue(), CaseManager.convert(from.getValue(), to.getKey()), from.getValue() + " to " + to.getKey());
		// Mixed forms are expected to be UNKNOWN: a space with only the first word capitalised,
		// and an underscore with a capital letter.
		assertEquals(Case.UNKNOWN, CaseManager.recogniseCase("Hello world"));
		assertEquals(Case.UNKNOWN, CaseManager.recogniseCase("snake_Case"));
	}

}
