package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): an interface property: its name, default value, the space dimensions it exists in
 * (none listed: all) and what follows it. */

import com.zentaria.applapi.dependencies.PropertyDependency;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.physics.PhysicsProp;

import java.util.Arrays;

public abstract class ApplProperty {
	private final String name;
	private final String defaultValue;
	private final SDimType[] sdims;

	protected ApplProperty(String name, String defaultValue, SDimType[] sdims) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.sdims = sdims.clone();
	}

	public String name() {
		return name;
	}

	public String defaultValue() {
		return defaultValue;
	}

	public boolean appliesTo(SDimType sdim) {
		return sdims.length == 0 || Arrays.asList(sdims).contains(sdim);
	}

	protected PropertyDependency[] createDependencies(Appl appl, PhysicsProp prop) {
		return new PropertyDependency[0];
	}
}
