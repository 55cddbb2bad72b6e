package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a vector field, one component per coordinate, named after its quantity. */

import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;

public class VectorApplField extends ApplField {
	public VectorApplField(Physics physics, PhysicalQuantityID quantity) {
		super(physics, quantity.varName(), quantity);
	}
}
