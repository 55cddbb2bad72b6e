package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): one interface property and its value. Setting it updates what depends on it. */

import com.zentaria.applapi.dependencies.PropertyDependency;
import com.zentaria.model.internal.ParameterContainer;

import java.util.ArrayList;
import java.util.List;

public class PhysicsProp extends ParameterContainer {
	private final Physics physics;
	private final List<PropertyDependency> dependencies = new ArrayList<>();

	public PhysicsProp(String name, String value, Physics physics) {
		super(name);
		this.physics = physics;
		setDefault(name, value);
	}

	public List<PropertyDependency> dependencies() {
		return dependencies;
	}

	@Override
	public PhysicsProp set(String name, Object value) {
		super.set(name, value);
		for (PropertyDependency d : dependencies)
			d.update(physics);
		return this;
	}
}
