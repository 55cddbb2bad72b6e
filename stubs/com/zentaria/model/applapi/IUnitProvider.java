package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): gives the unit of a parameter for the entity that holds it. */

import com.zentaria.model.internal.ModelEntity;

public interface IUnitProvider extends Cloneable {
	String getUnit(ModelEntity modelEntity);

	IUnitProvider clone();
}
