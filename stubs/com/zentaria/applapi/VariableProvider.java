package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): adds a node's model entities in two passes over all nodes: apply, then finish. */

import com.zentaria.model.internal.physics.PhysicsFeature;

public interface VariableProvider {
	void apply(Appl2Model model, ApplMode mode, PhysicsFeature node);

	void finish(Appl2Model model, ApplMode mode, PhysicsFeature node);
}
