/*
 * Checks that the random helpers draw only within their bounds or from the given choices, and also
 * covers the timer and the array helpers.
 */
package it.ralrator.utilities.random;

import static org.junit.jupiter.api.Assertions.*;

import it.ralrator.utilities.arrays.ArrayUtilities;
import it.ralrator.utilities.time.Timer;

import java.awt.Color;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RandomTest {

	@Test
	void drawsWithinBoundsAndFromTheGivenChoices() {
		// With 300 draws from 1 to 3, each value is near certain to appear, so the int upper bound
		// must be inclusive and nothing outside it may occur.
		assertEquals(List.of(1, 2, 3), Arrays.stream(Random.randomInts(1, 3, 300)).boxed().distinct().sorted().collect(Collectors.toList()));
		double d = Random.randomDouble(0.5, 1.5);
		// For doubles the lower bound is included and the upper bound excluded.
		assertTrue(d >= 0.5 && d < 1.5);
		assertTrue(List.of("a", "b").contains(Random.randomChoice("a", "b")));
		assertTrue(Random.RandomStringBuilder.NUMBERS.length(8).build().matches("[0-9]{8}"));
		// Without a length set, the builder gives an empty string.
		assertEquals(0, Random.RandomStringBuilder.NUMBERS.build().length());
		Color custom = new Color(1, 2, 3);
		// With a single color to choose from, the call must return that color, and the two-second
		// timeout turns an endless loop into a failure.
		assertEquals(custom, assertTimeoutPreemptively(Duration.ofSeconds(2), () -> Random.randomColor(new Color[] { custom })));
		assertEquals(custom, assertTimeoutPreemptively(Duration.ofSeconds(2), () -> RandomUtilities.randomColor(new Color[] { custom })));
	}

	@Test
	void timerAndArrayHelpers() {
		Timer timer = new Timer(true);
		assertFalse(timer.hasReached(10_000));
		timer.setMSPassed(10_000);
		// The elapsed time is compared with a tolerance of one second.
		assertEquals(10_000, timer.getTimePassed(), 1_000);
		// After delay returns true, hasReached(10_000) is false again.
		assertTrue(timer.delay(10_000));
		assertFalse(timer.hasReached(10_000));

		Number[] merged = ArrayUtilities.merge(new Number[] { 1 }, 2.5);
		assertArrayEquals(new Number[] { 1, 2.5 }, merged);
		assertTrue(ArrayUtilities.arrayContains(new Color[] { Color.RED }, Color.RED));
	}

}
