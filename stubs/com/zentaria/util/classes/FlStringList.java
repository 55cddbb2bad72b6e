package com.zentaria.util.classes;

/* Stand-in for the host framework (not the real host): a growing list of strings. */

import java.util.ArrayList;
import java.util.Arrays;

public class FlStringList extends ArrayList<String> {
	public FlStringList() {
	}

	public FlStringList(int capacity) {
		super(capacity);
	}

	public FlStringList(String[] items) {
		super(Arrays.asList(items));
	}

	@Override
	public String[] toArray() {
		return super.toArray(new String[0]);
	}
}
