package com.zentaria.applapi.stdfeatures;

/* Stand-in for the host framework (not the real host): the host's standard interface feature of an interface;
 * it contributes nothing to the model. */

import com.zentaria.applapi.Appl;

public class DefaultInterfaceFeature extends DefaultGlobalFeature {
	public DefaultInterfaceFeature(Appl appl) {
		super(Id.DefaultInterface, appl);
	}
}
