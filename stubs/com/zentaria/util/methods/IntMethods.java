package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): int array helpers. */
public class IntMethods {
	public static boolean contains(int[] values, int value) {
		for (int v : values)
			if (v == value)
				return true;
		return false;
	}
}
