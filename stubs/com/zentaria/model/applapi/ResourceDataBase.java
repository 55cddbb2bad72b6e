package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a named resource (feature, property or choice) with a description. */
public interface ResourceDataBase {
	String name();

	String descr();

	String shortName();
}
