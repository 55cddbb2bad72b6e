package com.zentaria.applapi.dependencies;

/* Stand-in for the host framework (not the real host): something that follows an interface property; updated when the property changes. */

import com.zentaria.model.internal.physics.Physics;

public class PropertyDependency {
	private final String property;

	public PropertyDependency(String property) {
		this.property = property;
	}

	public String property() {
		return property;
	}

	public void update(Physics physics) {
	}
}
