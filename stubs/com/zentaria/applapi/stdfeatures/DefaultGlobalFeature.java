package com.zentaria.applapi.stdfeatures;

/* Stand-in for the host framework (not the real host): the host's standard global feature of an interface (and, through its subclass, its interface feature); it contributes nothing to the model. */

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.physics.PhysicsFeature;

public class DefaultGlobalFeature extends ApplFeature {
	enum Id implements ResourceDataBase {
		DefaultGlobal, DefaultInterface
	}

	public DefaultGlobalFeature(Appl appl) {
		this(Id.DefaultGlobal, appl);
	}

	protected DefaultGlobalFeature(ResourceDataBase resource, Appl appl) {
		super(resource, appl);
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature node, ApplMode mode) {
		return new VariableProvider[0];
	}

	public Subfeature[] getSubfeatures(PhysicsFeature node, ApplMode mode) {
		return new Subfeature[0];
	}
}
