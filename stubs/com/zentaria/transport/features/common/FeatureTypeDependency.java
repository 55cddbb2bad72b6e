package com.zentaria.transport.features.common;

/* Stand-in for the host framework (not the real host): the nodes of one feature type follow an interface property: when it changes, their
 * settings are given again. */

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.dependencies.FeatureDependency;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;

public class FeatureTypeDependency extends FeatureDependency {
	private final String featureID;

	public FeatureTypeDependency(String property, Appl appl, String featureID) {
		super(property);
		this.featureID = featureID;
	}

	@Override
	public void update(Physics physics) {
		for (PhysicsFeature node : physics.feature())
			if (node.getApplfeatureID().equals(featureID))
				((ApplFeature) node.getApplfeature()).update(physics.getApp(), physics);
	}
}
