package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a dependent-variable field of an interface. */

import com.zentaria.model.internal.physics.IPhysicalQuantity;

public interface IApplField {
	String getName();

	IPhysicalQuantity getQuantity();
}
