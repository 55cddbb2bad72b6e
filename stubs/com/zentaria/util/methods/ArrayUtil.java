package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): array helpers. */

import java.lang.reflect.Array;

public class ArrayUtil {
	/** Joins arrays into one array of the same element type as theirs. */
	public static Object concat(Object[][] arrays) {
		int n = 0;
		for (Object[] a : arrays)
			n += a.length;
		Object[] result = (Object[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), n);
		int i = 0;
		for (Object[] a : arrays)
			for (Object o : a)
				result[i++] = o;
		return result;
	}
}
