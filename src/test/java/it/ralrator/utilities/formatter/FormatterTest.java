/*
 * Checks that the text formatter fills place holders by name, by position with % markers, and with
 * custom delimiters, and that merging place-holder arrays keeps one entry per key even when the
 * keys differ only in case.
 */
package it.ralrator.utilities.formatter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FormatterTest {

	@Test
	void fillsNamedAndQuickPlaceHolders() {
		assertEquals("Hi Ann, you have 3 coins", Formatter.formatTextDefault("Hi {name}, you have {coins} coins",
				new PlaceHolder("name", "Ann"), new PlaceHolder("coins", 3)));
		assertEquals("1 + 2 = 3", Formatter.formatTextDefault("% + % = %", 1, 2, 3));
		// A plain value fills only % markers, so the named {who} is left as written.
		assertEquals("Hi {who}", Formatter.formatTextDefault("Hi {who}", "Ann"));
		// The lone } before the first { and the unknown {other} both stay literal, while the known
		// {name} is filled.
		assertEquals("smile :} {other} Ann", Formatter.formatTextDefault("smile :} {other} {name}", new PlaceHolder("name", "Ann")));
		assertEquals("smile :} {name}", Formatter.formatTextDefault("smile :} {name}", "Ann"));

		Formatter custom = new Formatter(new FormatterSettings() {
			@Override
			public char getStartCharacter() {
				return '<';
			}

			@Override
			public char getEndCharacter() {
				return '>';
			}
		});
		// With < and > as delimiters, braces are ordinary text.
		assertEquals("{x} is 5", custom.formatText("{x} is <x>", new PlaceHolder("x", 5)));

		// "a" and "A" become one entry, and the second array's value (2) is the one kept.
		PlaceHolder[] merged = FormatterPlaceHolders.merge(new PlaceHolder[] { new PlaceHolder("a", 1) }, new PlaceHolder[] { new PlaceHolder("A", 2) });
		assertEquals(1, merged.length);
		assertEquals(2, merged[0].getValue());
	}

}
