package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a feature of a physics interface. An exclusive feature replaces others on the same
 * entities; a contributing one adds to them. */
public interface IApplFeature {
	enum Type {
		CONTRIBUTING, EXCLUSIVE
	}

	Type getType();
}
