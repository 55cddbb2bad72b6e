package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): selection helpers. */

import com.zentaria.model.internal.Selection;

public class d {
	/** Copies a selection into another. */
	public static void a(Selection from, Selection to) {
		to.copy(from);
	}
}
