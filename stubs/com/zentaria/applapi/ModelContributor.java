package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): decides whether a node's subfeatures take part in the model. */

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.physics.Physics;

public interface ModelContributor {
	boolean isActive(Physics physics, ParameterContainer node);

	String[] getRequiredResources(IApplMode mode);
}
