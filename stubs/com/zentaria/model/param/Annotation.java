package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): display hints on a parameter, kept as a list of flags in the order they were given. */

import java.util.ArrayList;
import java.util.List;

public class Annotation {
	private final List<String> flags = new ArrayList<>();

	Annotation flag(String flag) {
		flags.add(flag);
		return this;
	}

	public List<String> flags() {
		return flags;
	}

	public Annotation U() {
		return flag("U");
	}

	public Annotation Z() {
		return flag("Z");
	}

	public Annotation a() {
		return flag("a");
	}

	public Annotation asVector() {
		return flag("vector");
	}

	public Annotation spatial() {
		return flag("spatial");
	}

	public Annotation spatialOutOfPlane(boolean outOfPlane) {
		return flag("spatialOutOfPlane=" + outOfPlane);
	}

	public Annotation outOfPlane() {
		return flag("outOfPlane");
	}

	public Annotation setVisible(boolean visible) {
		return flag("visible=" + visible);
	}

	public Annotation compact() {
		return flag("compact");
	}

	public Annotation markAdvanced() {
		return flag("advanced");
	}

	public Annotation commit() {
		return flag("commit");
	}
}
