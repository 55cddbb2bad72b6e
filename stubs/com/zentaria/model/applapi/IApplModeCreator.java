package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): what a plug-in implements to offer its physics interfaces to the host. */

import java.util.List;

public interface IApplModeCreator {
	enum TYPE {
		PHYSICS
	}

	ApplModeID[] registerApplModeIDs(TYPE applModeType);

	void update(List<ApplModeID> settings, List<ApplModeID> applModes);

	IApplMode create(ApplModeID applModeID);
}
