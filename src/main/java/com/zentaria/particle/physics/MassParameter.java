/*
 * Declares the mp0 mass quantity through the setup hooks the framework calls: its content is shown
 * only under one activation value, it gets a default with units, it sits in its own section and it
 * is declared as a parameter.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

/**
 * Definition of the mass parameter (mp0) variable
 */
public class MassParameter implements FeatureProvider {

	/**
	 * The mp0 content shows only when the ComputeParticleMass resource holds "1".
	 */
	@Override
	public void setupOptions(SettingsBuilder ps, ApplMode pm) {
		// Define physical quantity mp0 and its content
		ps.addActivation(pm, Res.ComputeParticleMass.name(), Var.mp0.descr(), Res.ComputeParticleMass.name(), new String[]{"1"}, false);
		
	}

	@Override
	public void setDefaults(SettingsBuilder ps, ApplMode pm) {
		// Set default values
		ps.setDefault(Var.mp0.name(), "1E-9[kg]");
		
	}

	@Override
	public void setupSettings(SettingsBuilder ps, ApplMode pm) {
		// Dependencies
		ps.addGroup(Var.mp0.descr(), new String[]{Var.mp0.name()}).asSection();
	}

	@Override
	public void addParameters(SettingsBuilder ps, ApplMode pm) {
		// Quantities
		ps.addParameter(Var.mp0);
	}

	/**
	 * Empty, because mp0 has no choice list to fill.
	 */
	@Override
	public void setupResourceOptions(SettingsBuilder ps, ApplMode pm) {
		// Variables
	}

}
