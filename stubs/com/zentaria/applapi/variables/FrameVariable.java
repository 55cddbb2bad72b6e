package com.zentaria.applapi.variables;

/* Stand-in for the host framework (not the real host): a variable of a frame; a scalar's component 0 is the variable itself. */

import com.zentaria.model.internal.Frame;

public class FrameVariable {
	private final String name;

	public FrameVariable(Frame frame, String name) {
		this.name = name;
	}

	public FrameVariable component(int[] index) {
		return this;
	}

	public String toName() {
		return name;
	}
}
