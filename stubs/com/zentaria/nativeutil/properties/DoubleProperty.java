package com.zentaria.nativeutil.properties;

/* Stand-in for the host framework (not the real host): a numeric setting. */
public class DoubleProperty extends Property {
	public DoubleProperty(String name, String descr, double value) {
		super(name, descr, value);
	}
}
