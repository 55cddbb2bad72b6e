package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a field: a named function built from shape nodes. */
public class Field extends ModelEntity {
	private final String field;
	private final String scopeDot;
	private String[] shapes = new String[0];

	public Field(String tag, String field, String scopeDot) {
		super(tag);
		this.field = field;
		this.scopeDot = scopeDot;
	}

	public void shape(String[] shapes) {
		this.shapes = shapes.clone();
	}

	public String[] shape() {
		return shapes.clone();
	}

	public String field() {
		return field;
	}

	public String shortScopeDot() {
		return scopeDot;
	}
}
