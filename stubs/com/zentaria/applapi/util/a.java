package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): a hook that fills a node parameter with a value when it is empty. */

import com.zentaria.model.internal.physics.PhysicsFeature;

public class a {
	private final String param;
	private final PhysicsFeature node;
	private final String value;

	public a(String param, PhysicsFeature node, String value) {
		this.param = param;
		this.node = node;
		this.value = value;
	}

	public void doHook() {
		String current = node.getString(param);
		if (current == null || current.isEmpty())
			node.set(param, value);
	}
}
