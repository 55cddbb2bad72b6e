package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): creates free-standing model objects. */
public class ModelFactory {
	public static final ModelFactory eINSTANCE = new ModelFactory();

	public Selection createSelection() {
		return new Selection();
	}
}
