package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a named variable with its description, symbol, shape and quantity. */

import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.param.ParamSpec;

public interface VariableDataBase {
	String name();

	String descr();

	String symbol();

	int[] size();

	IPhysicalQuantity id();

	ParamSpec spec();

	String matName();

	int[] dimension();

	String unit();
}
