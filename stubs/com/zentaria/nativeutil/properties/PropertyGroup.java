package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a named group of settings, in the order they were registered. */

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyGroup {
	private final String name;
	private final Map<String, Property> props = new LinkedHashMap<>();

	public PropertyGroup(String name, String descr) {
		this.name = name;
	}

	public void registerProp(Property prop) {
		props.put(prop.getName(), prop);
	}

	public Property getProp(String name) {
		return props.get(name);
	}

	@Override
	public String toString() {
		return name + " " + props.values();
	}
}
