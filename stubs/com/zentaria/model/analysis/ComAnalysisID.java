package com.zentaria.model.analysis;

/* Stand-in for the host framework (not the real host): the study kinds the plug-in names. */
public enum ComAnalysisID implements AnalysisID {
	Transient, Frequency
}
