/*
 * Looks up an enum constant by its exact, case-sensitive name and returns it in an Optional;
 * contains only reports whether such a constant exists.
 */
package it.ralrator.utilities;

import java.util.Optional;

@SuppressWarnings("rawtypes")
public class Enums {

	public static boolean contains(String name, Class<? extends Enum> enumClass) {
		return getIfPresent(name, enumClass).isPresent();
	}

	public static <T extends Enum> Optional<T> getIfPresent(String name, Class<T> enumClass) {
		for (T constant : enumClass.getEnumConstants())
			if (constant.name().equals(name)) return Optional.of(constant);
		return Optional.empty();
	}

}
