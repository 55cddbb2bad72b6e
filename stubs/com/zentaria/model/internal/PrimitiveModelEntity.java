package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): an entity that model events carry. */
public class PrimitiveModelEntity extends ModelEntity {
	public PrimitiveModelEntity(String tag) {
		super(tag);
	}
}
