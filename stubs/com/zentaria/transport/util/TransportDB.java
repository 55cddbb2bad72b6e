package com.zentaria.transport.util;

/* Stand-in for the host framework (not the real host): the transport module's variables that the plug-in borrows. */

import com.zentaria.applapi.variables.VariableShape;
import com.zentaria.model.applapi.DataBase;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.param.ParamSpec;

public class TransportDB {
	public enum Var implements VariableDataBase {
		bJ("Gravity", "\\mathbf{g}", VariableShape.vector), gz("Density", "\\rho", PhysicalQuantityID.DENSITY),
		en("Dynamic_viscosity", "\\mu", PhysicalQuantityID.DYNAMICVISCOSITY);

		Var(Object... args) {
			DataBase.getDataBase(this).add(this, args);
		}

		public String descr() {
			return DataBase.getDescr(this);
		}

		public String symbol() {
			return DataBase.getSymbol(this);
		}

		public int[] size() {
			return DataBase.getSize(this);
		}

		public IPhysicalQuantity id() {
			return DataBase.getID(this);
		}

		public ParamSpec spec() {
			return DataBase.getSpec(this);
		}

		public String matName() {
			return DataBase.getMatName(this);
		}

		public int[] dimension() {
			return DataBase.getDimension(this);
		}

		public String unit() {
			return DataBase.getUnit(this);
		}
	}
}
