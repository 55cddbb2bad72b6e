package com.zentaria.model.automodeling;

/* Stand-in for the host framework (not the real host): a solver suggestion: time-stepping settings and nonlinear-solver settings per solver kind. */

import com.zentaria.nativeutil.properties.PropertyGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoSolverSuggestion implements IAutoSolverSuggestion {
	private PropertyGroup timeSettings;
	private final Map<NlinType, PropertyGroup> nlin = new LinkedHashMap<>();

	public void setTimeSettings(PropertyGroup group) {
		timeSettings = group;
	}

	public void setNlinSsettings(NlinType type, PropertyGroup group) {
		nlin.put(type, group);
	}

	@Override
	public PropertyGroup getTimeSettings() {
		return timeSettings;
	}

	@Override
	public Map<NlinType, PropertyGroup> getNlinSettings() {
		return nlin;
	}
}
