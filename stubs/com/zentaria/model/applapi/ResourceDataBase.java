package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a named resource (feature, property or choice) with a
 * description, read from the registry it was added to unless the resource says otherwise. */
public interface ResourceDataBase {
	String name();

	default String descr() {
		return DataBase.getDescr(this);
	}

	default String shortName() {
		return DataBase.getShortName(this);
	}
}
