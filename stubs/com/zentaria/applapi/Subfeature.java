package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): adds a node's variables to the model, first of all contributions. */

import com.zentaria.model.internal.physics.PhysicsFeature;

public interface Subfeature {
	void addModelVariables(Appl2Model model, ApplMode mode, PhysicsFeature node);
}
