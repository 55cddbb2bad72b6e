package com.zentaria.model.analysis;

/* Stand-in for the host framework (not the real host): a kind of study. */
public interface AnalysisID {
	String name();
}
