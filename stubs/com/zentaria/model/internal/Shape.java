package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a shape function node in a frame, with its selection and shape features. */
public class Shape extends PropFeature {
	private final Selection selection = new Selection();

	public Shape(String tag, String frame) {
		super(tag, null);
		set("frame", frame);
	}

	public Selection selection() {
		return selection;
	}
}
