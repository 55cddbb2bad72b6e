/*
 * Application variant that runs the temperature mode, with its full feature setup and its
 * temperature and mass fields. Like ParticleHeatApplSolver, it requests the solver suggestion with
 * false instead of the base class's true.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.ApplModeFactory;
import com.zentaria.model.automodeling.AutoSolverSuggestion;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.particle.util.ParticleSolverSuggestions;

public class ParticleTemperatureAppl extends ParticleApplBase {

	@Override
	protected ApplModeFactory getApplModeFactory() {
		return new ParticleTemperatureMode();
	}

	@Override
	public IAutoSolverSuggestion[] getAutoSolverSuggestions(Physics physics, String studyTag) {
		return new AutoSolverSuggestion[] {ParticleSolverSuggestions.createSolverSuggestion(false)};
	}

}
