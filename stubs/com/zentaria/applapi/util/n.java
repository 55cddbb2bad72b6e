package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): vector helpers. */

import com.zentaria.applapi.variables.Expression;

public class n {
	/** The out-of-plane component of a vector (the azimuthal one in 2D axisymmetry). */
	public static Expression c(Expression v) {
		return v.component(new int[] {v.coordinates().outOfPlaneIndex()});
	}
}
