package com.zentaria.util.classes;

/* Stand-in for the host framework (not the real host): a growing list of ints. */

import java.util.ArrayList;

public class IntList extends ArrayList<Integer> {
	public void addAll(int[] values) {
		for (int v : values)
			add(v);
	}

	public int[] toIntArray() {
		return stream().mapToInt(Integer::intValue).toArray();
	}
}
