package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a text setting. */
public class StringProperty extends Property {
	public StringProperty(String name, String descr, String value) {
		super(name, descr, value);
	}
}
