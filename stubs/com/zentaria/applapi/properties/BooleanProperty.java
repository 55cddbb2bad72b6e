package com.zentaria.applapi.properties;

/* Stand-in for the host framework (not the real host): an on/off interface property, held as "1" or "0". */

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;

public class BooleanProperty extends ApplProperty {
	public BooleanProperty(ResourceDataBase resource, boolean defaultValue, Appl appl, SDimType[] sdims) {
		super(resource.name(), defaultValue ? "1" : "0", sdims);
	}
}
