package com.zentaria.nativeutil;

/* Stand-in for the host framework (not the real host): units of a geometry. Lengths are in the geometry's length unit, all else in SI. */

import java.util.List;
import java.util.Map;

public class UnitConverter {
	private static final Map<String, Double> LENGTHS = Map.of("m", 1.0, "dm", 0.1, "cm", 0.01, "mm", 1e-3, "um", 1e-6, "nm", 1e-9, "km", 1e3);
	private static final List<String> SI = List.of("m", "kg", "s", "A", "K", "mol", "cd");
	private final String lengthUnit;

	public UnitConverter(String lengthUnit) {
		this.lengthUnit = lengthUnit;
	}

	/** {offset, scale} of the geometry's unit for this dimension in the SI unit given; only lengths scale. */
	public double[] convertUnit(String siUnit) {
		return new double[] {0, "m".equals(siUnit) ? LENGTHS.get(lengthUnit) : 1};
	}

	/** The unit with these base-dimension powers, the length in the geometry's unit. */
	public String toString(int[] powers, String[] names) {
		StringBuilder unit = new StringBuilder();
		for (int i = 0; i < powers.length; i++) {
			if (powers[i] == 0)
				continue;
			if (unit.length() > 0)
				unit.append('*');
			unit.append(i == 0 ? lengthUnit : SI.get(i));
			if (powers[i] != 1)
				unit.append('^').append(powers[i]);
		}
		return unit.length() == 0 ? "1" : unit.toString();
	}
}
