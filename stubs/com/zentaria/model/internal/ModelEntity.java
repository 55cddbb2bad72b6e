package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a node of the in-memory model tree with a tag, properties and a "derived from" link. */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelEntity {
	private final String tag;
	private ModelEntity derivedFrom;
	protected final Map<String, Object> props = new LinkedHashMap<>();
	private final List<String> flags = new ArrayList<>();

	public ModelEntity(String tag) {
		this.tag = tag;
	}

	public String tag() {
		return tag;
	}

	public ModelEntity set(String name, Object value) {
		props.put(name, value);
		return this;
	}

	public Object get(String name) {
		return props.get(name);
	}

	public Map<String, Object> properties() {
		return props;
	}

	public void setDerivedFrom(ModelEntity entity) {
		derivedFrom = entity;
	}

	public ModelEntity getDerivedFrom() {
		return derivedFrom;
	}

	public List<String> getEntityFlags() {
		return flags;
	}
}
