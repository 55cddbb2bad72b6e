/*
 * Builds a default solver suggestion for particle tracing: a time settings group with absolute and
 * relative tolerances and the generalized-alpha time method, plus a nonlinear settings group that
 * asks for a single Jacobian update, registered for the fully coupled solver. The single static
 * method keeps no state.
 */
package com.zentaria.particle.util;

import com.zentaria.model.automodeling.AutoSolverSuggestion;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.nativeutil.properties.DoubleProperty;
import com.zentaria.nativeutil.properties.PropertyGroup;
import com.zentaria.nativeutil.properties.StringProperty;

public class ParticleSolverSuggestions {

	/**
	 * Creates the default Solver settings for particle tracing problems.
	 * 
	 * @param strictStepping a flag indicating whether strict time stepping should be used.
	 * 
	 */
	public static AutoSolverSuggestion createSolverSuggestion(boolean strictStepping) {
		AutoSolverSuggestion suggestion = new AutoSolverSuggestion();

		PropertyGroup ts = new PropertyGroup("Time Settings", "Time Settings");

		ts.registerProp(new DoubleProperty("atolglobal", "Absolute tolerance", 1e-6));
		ts.registerProp(new DoubleProperty("rtol", "Relative tolerance", 1e-5));
		ts.registerProp(new StringProperty("timemethod", "Time method", "genalpha"));
		// When the flag is false this property is not registered at all, so the group holds no
		// time-stepping entry.
		if (strictStepping)
			ts.registerProp(new StringProperty("tstepsgenalpha", "Time stepping", "strict"));

		suggestion.setTimeSettings(ts);

		PropertyGroup nlin = new PropertyGroup("Nonlin Settings", "Nonlin Settings");
		nlin.registerProp(new StringProperty("jtech", "Jacobian update", "once"));

		suggestion.setNlinSsettings(IAutoSolverSuggestion.NlinType.fullycoupled, nlin);

		return suggestion;
	}

}
