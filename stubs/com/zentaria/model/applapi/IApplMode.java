package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a physics interface as the model sees it. */
public interface IApplMode {
	String getApplModeID();
}
