package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): sets up an interface when the host creates it. */

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.events.ModelEventManager;

public abstract class ApplModeFactory {
	protected abstract ApplFeatureSet createSettings(Appl appl);

	protected abstract ApplDefaults createSolverSettings(Appl appl);

	protected abstract ApplProperties createOptions(Appl appl);

	protected abstract String getTagPrefix();

	protected abstract IApplField[] createFields(Appl appl);

	protected abstract int getSpaceDims(Appl appl);

	protected abstract void registerEvents(ModelEventManager events, Appl appl);

	protected abstract void handleEvent(ModelEntityListEvent event, Appl appl);
}
