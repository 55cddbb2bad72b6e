package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): string array helpers. */

import java.util.Arrays;

public class StringArrays {
	public static String[] prefix(String prefix, String[] names) {
		return Arrays.stream(names).map(n -> prefix + n).toArray(String[]::new);
	}
}
