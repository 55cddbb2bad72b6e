package com.zentaria.model.internal.events;

/* Stand-in for the host framework (not the real host): work that the host runs once after it has created a node. */
public interface PostInitEventHook {
	void doHook();
}
