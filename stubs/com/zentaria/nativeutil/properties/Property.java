package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a named setting with a description and a value. */
public abstract class Property {
	private final String name;
	private final String descr;

	protected Property(String name, String descr) {
		this.name = name;
		this.descr = descr;
	}

	public String getName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	public abstract Object getValue();

	@Override
	public String toString() {
		return name + "=" + getValue();
	}
}
