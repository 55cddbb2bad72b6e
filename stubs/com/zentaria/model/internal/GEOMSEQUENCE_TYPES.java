package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the kinds of geometry sequence. */
public enum GEOMSEQUENCE_TYPES {
	GEOMETRY, PARTICLE;

	public String getName() {
		return name();
	}
}
