package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a named setting with a description and a value. */
public class Property {
	private final String name;
	private final Object value;

	protected Property(String name, String descr, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
