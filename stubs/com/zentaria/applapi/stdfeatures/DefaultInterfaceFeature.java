package com.zentaria.applapi.stdfeatures;

/* Stand-in for the host framework (not the real host): the host's standard interface feature of an interface; it contributes nothing to the model. */

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.physics.PhysicsFeature;

public class DefaultInterfaceFeature extends ApplFeature {
	enum Id implements ResourceDataBase {
		DefaultInterface
	}

	public DefaultInterfaceFeature(Appl appl) {
		super(Id.DefaultInterface, appl);
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature node, ApplMode mode) {
		return new VariableProvider[0];
	}

	public Subfeature[] getSubfeatures(PhysicsFeature node, ApplMode mode) {
		return new Subfeature[0];
	}
}
