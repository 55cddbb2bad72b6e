package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a coordinate frame, known by its tag. */
public class Frame extends ModelEntity {
	public Frame(String tag) {
		super(tag);
	}
}
