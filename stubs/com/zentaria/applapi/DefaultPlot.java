package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): defaults that create the interface's default plot after a study. */

import com.zentaria.model.internal.StudyFeature;

public abstract class DefaultPlot extends ApplDefaults {
	public abstract void createPlot(int sdim, ApplMode mode, StudyFeature study, String solutionTag);
}
