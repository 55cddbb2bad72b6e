/*
 * Application variant that runs the coupled mode with its extra force and interaction features. It
 * asks the shared builder for a solver suggestion with false, where the base class passes true.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.ApplModeFactory;
import com.zentaria.model.automodeling.AutoSolverSuggestion;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.particle.util.ParticleSolverSuggestions;

public class ParticleHeatApplSolver extends ParticleApplBase {
	
	@Override
	protected ApplModeFactory getApplModeFactory() {
		return new ParticleCoupledMode();
	}

	@Override
	public IAutoSolverSuggestion[] getAutoSolverSuggestions(Physics physics, String studyTag) {
		return new AutoSolverSuggestion[] {ParticleSolverSuggestions.createSolverSuggestion(false)};
	}

}
