package it.ralrator.utilities;

import it.ralrator.utilities.random.Random;

public class Maths {

	/**
	 * @return a random int between min and max, both included
	 */
	public static int randomInt(int min, int max) {
		return Random.randomInt(min, max);
	}

}
