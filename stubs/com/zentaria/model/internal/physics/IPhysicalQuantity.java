package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): a physical quantity: the name of its variable, its unit and whether it is a vector. */
public interface IPhysicalQuantity {
	String varName();

	String unit();

	boolean isVector();
}
