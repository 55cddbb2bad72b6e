package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): flags that protect a node from removal or deactivation. */
public enum ModelEntityFlags {
	NOREMOVE, NODEACTIVATE;

	public String getLiteral() {
		return name().toLowerCase();
	}
}
