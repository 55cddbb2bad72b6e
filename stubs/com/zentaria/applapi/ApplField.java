package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a scalar dependent-variable field of an interface. */

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;

public class ApplField implements IApplField {
	private final String name;
	private final IPhysicalQuantity quantity;

	public ApplField(Physics physics, String name, PhysicalQuantityID quantity) {
		this.name = name;
		this.quantity = quantity;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IPhysicalQuantity getQuantity() {
		return quantity;
	}
}
