package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the interface properties that an interface offers. */

import java.util.ArrayList;

public abstract class ApplProperties {
	protected abstract void addFormulationOptions(ArrayList<ApplProperty> list, Appl appl);
}
