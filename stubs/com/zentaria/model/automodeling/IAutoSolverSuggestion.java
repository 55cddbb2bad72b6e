package com.zentaria.model.automodeling;

/* Stand-in for the host framework (not the real host): solver settings that an interface suggests for its studies. */

import com.zentaria.nativeutil.properties.PropertyGroup;

import java.util.Map;

public interface IAutoSolverSuggestion {
	enum NlinType {
		fullycoupled, segregated
	}

	PropertyGroup getTimeSettings();

	Map<NlinType, PropertyGroup> getNlinSettings();
}
