package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a text setting. */
public class StringProperty extends Property {
	private final String value;

	public StringProperty(String name, String descr, String value) {
		super(name, descr);
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
