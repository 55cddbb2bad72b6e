package com.zentaria.applapi.properties;

/* Stand-in for the host framework (not the real host): an interface property chosen from a list; it holds the chosen entry's name. */

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;

public class ListProperty extends ApplProperty {
	public ListProperty(String name, String descr, ResourceDataBase[] values, ResourceDataBase defaultValue, Appl appl, SDimType[] sdims) {
		super(name, defaultValue.name(), sdims);
	}
}
