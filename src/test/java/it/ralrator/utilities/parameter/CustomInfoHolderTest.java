/*
 * Checks that the custom-info holder keeps one typed value per key, and that parameters clone with
 * their custom values and print as a list.
 */
package it.ralrator.utilities.parameter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CustomInfoHolderTest {

	@Test
	void keepsOneTypedValuePerKey() {
		CustomInfoHolder holder = new CustomInfoHolder();
		holder.setCustomInfo("coins", 5);
		// Setting the same key again replaces the value, so the list still has one entry, which
		// holds 7.
		holder.setCustomInfo("coins", 7);
		assertEquals(1, holder.getCustomInfoList().size());
		assertEquals(7, holder.getCustomInfo("coins", Integer.class));
		// Asking for the wrong type gives null, while the overload with a default gives the
		// default instead.
		assertNull(holder.getCustomInfo("coins", String.class));
		assertEquals("none", holder.getCustomInfo("coins", "none"));
		assertEquals(Parameter.Type.INT, holder.getCustomInfoParameter("coins").getTypeFromClass());
		holder.removeCustomInfo("coins");
		assertFalse(holder.isSet("coins"));
	}

	@Test
	void copiesAndPrintsParametersWithTheirCustomValues() {
		Parameter greeting = new Parameter("greeting", "hi", Parameter.Type.STRING, new Parameter("colors", Parameter.Type.BOOLEAN, true));
		assertEquals("true", greeting.clone().getCustomValues()[0].getValue());
		// A parameter built without a type prints its type as null.
		assertEquals("[{greeting, (STRING) hi}, {coins, (null) 5}]", Parameter.toString(new Parameter[] { greeting, new Parameter("coins", 5) }));
	}

}
