package com.zentaria.transport.util;

/* Stand-in for the host framework (not the real host): the transport module's variables that the plug-in borrows. */

import com.zentaria.applapi.variables.VariableShape;
import com.zentaria.model.applapi.DataBase;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.internal.physics.PhysicalQuantityID;

public class TransportDB {
	public enum Var implements VariableDataBase {
		bJ("Gravity", "\\mathbf{g}", VariableShape.vector),
		en("Dynamic_viscosity", "\\mu", PhysicalQuantityID.DYNAMICVISCOSITY);

		Var(Object... args) {
			DataBase.getDataBase(this).add(this, args);
		}
	}
}
