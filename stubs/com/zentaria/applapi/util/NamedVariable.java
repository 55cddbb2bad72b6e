package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): a variable under another name; all else is the variable's. */

import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.param.ParamSpec;

public class NamedVariable implements VariableDataBase {
	private final String name;
	private final VariableDataBase v;

	public NamedVariable(String name, VariableDataBase v) {
		this.name = name;
		this.v = v;
	}

	public String name() {
		return name;
	}

	public String descr() {
		return v.descr();
	}

	public String symbol() {
		return v.symbol();
	}

	public int[] size() {
		return v.size();
	}

	public IPhysicalQuantity id() {
		return v.id();
	}

	public ParamSpec spec() {
		return v.spec();
	}

	public String matName() {
		return v.matName();
	}

	public int[] dimension() {
		return v.dimension();
	}

	public String unit() {
		return v.unit();
	}
}
