package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): the powers of the base dimensions (length, mass, time, current, temperature, amount,
 * luminous intensity) of a product of SI base units. */

import com.zentaria.util.exceptions.FlException;

import java.util.List;

public class BaseDimensions {
	private static final List<String> BASE = List.of("m", "kg", "s", "A", "K", "mol", "cd");

	public static int[] toPowers(String[] units) throws FlException {
		int[] powers = new int[BASE.size()];
		for (String unit : units) {
			int i = BASE.indexOf(unit);
			if (i < 0)
				throw new FlException("Unknown_base_unit: " + unit);
			powers[i]++;
		}
		return powers;
	}
}
