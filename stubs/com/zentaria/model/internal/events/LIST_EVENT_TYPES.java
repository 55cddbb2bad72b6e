package com.zentaria.model.internal.events;

/* Stand-in for the host framework (not the real host): the kinds of list event. */
public enum LIST_EVENT_TYPES {
	ADD, REMOVE
}
