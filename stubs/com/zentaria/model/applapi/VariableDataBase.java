package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): a named variable with its description, symbol, shape
 * and quantity, read from the registry it was added to unless the variable says otherwise. */

import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.param.ParamSpec;

public interface VariableDataBase {
	String name();

	default String descr() {
		return DataBase.getDescr(this);
	}

	default String symbol() {
		return DataBase.getSymbol(this);
	}

	default int[] size() {
		return DataBase.getSize(this);
	}

	default IPhysicalQuantity id() {
		return DataBase.getID(this);
	}

	default ParamSpec spec() {
		return DataBase.getSpec(this);
	}

	default String matName() {
		return DataBase.getMatName(this);
	}

	default int[] dimension() {
		return DataBase.getDimension(this);
	}

	default String unit() {
		return DataBase.getUnit(this);
	}
}
