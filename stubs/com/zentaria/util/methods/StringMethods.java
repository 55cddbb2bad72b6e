package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): string array helpers. */

import java.util.Arrays;

public class StringMethods {
	public static String[] appendEach(String suffix, String[] names) {
		return Arrays.stream(names).map(n -> n + suffix).toArray(String[]::new);
	}

	public static String[] doublesToStrings(double[] values) {
		return Arrays.stream(values).mapToObj(String::valueOf).toArray(String[]::new);
	}

	public static String[] intsToStrings(int[] values) {
		return Arrays.stream(values).mapToObj(String::valueOf).toArray(String[]::new);
	}

	public static String[] concat(String[] a, String[] b) {
		String[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/** A valid variable name: every character other than a letter, digit or underscore becomes an underscore. */
	public static String normalizeName(String name) {
		return name.replaceAll("[^A-Za-z0-9_]", "_");
	}
}
