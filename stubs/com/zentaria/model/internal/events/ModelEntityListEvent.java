package com.zentaria.model.internal.events;

/* Stand-in for the host framework (not the real host): an entity added to or removed from a list, delivered under its handler's tag. */

import com.zentaria.model.internal.PrimitiveModelEntity;

public class ModelEntityListEvent {
	private final String tag;
	private final LIST_EVENT_TYPES type;
	private final PrimitiveModelEntity object;

	public ModelEntityListEvent(String tag, LIST_EVENT_TYPES type, PrimitiveModelEntity object) {
		this.tag = tag;
		this.type = type;
		this.object = object;
	}

	public String getTag() {
		return tag;
	}

	public LIST_EVENT_TYPES getType() {
		return type;
	}

	public PrimitiveModelEntity getObject() {
		return object;
	}
}
