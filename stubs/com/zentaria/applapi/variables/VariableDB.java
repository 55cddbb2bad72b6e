package com.zentaria.applapi.variables;

/* Stand-in for the host framework (not the real host): the host's shared resources (feature and parameter names, name suffixes) and
 * variables (frequency terms and the boundary normal). */

import com.zentaria.model.applapi.DataBase;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.param.ParamSpec;

public class VariableDB {
	public enum ApiRes implements ResourceDataBase {
		X("Auxiliary_dependent_variable"), aa("Field_variable_name"), F("Force"), K("Weak_contribution"),
		M("Weak_expression"), AxialSymmetry("Axial_symmetry"), b("Group"), d("Material_source"), e("Input_source"),
		h("Advanced_settings"), Group("Group");

		ApiRes(String descr) {
			DataBase.getDataBase(this).add(this, descr);
		}

		public String descr() {
			return DataBase.getDescr(this);
		}

		public String shortName() {
			return DataBase.getShortName(this);
		}
	}

	public enum ApiVar implements VariableDataBase {
		i("Angular_frequency_times_imaginary_unit", "i\\omega"), h("Angular_frequency", "\\omega"),
		a("Boundary_normal", "\\mathbf{n}", VariableShape.vector);

		ApiVar(Object... args) {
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
