package com.zentaria.applapi.dependencies;

/* Stand-in for the host framework (not the real host): something that follows an interface property; updated when the property changes. */

import com.zentaria.model.internal.physics.Physics;

public class PropertyDependency {
	public PropertyDependency(String property) {
	}

	public void update(Physics physics) {
	}
}
