package com.zentaria.applapi.variables;

/* Stand-in for the host framework (not the real host): the host's shared resources (feature and parameter names, name suffixes) and
 * variables (frequency terms and the boundary normal). */

import com.zentaria.model.applapi.DataBase;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.VariableDataBase;

public class VariableDB {
	public enum ApiRes implements ResourceDataBase {
		X("Auxiliary_dependent_variable"), aa("Field_variable_name"), F("Force"), K("Weak_contribution"),
		M("Weak_expression"), AxialSymmetry("Axial_symmetry"), b("Group"), d("Material_source"), e("Input_source"),
		h("Advanced_settings"), Group("Group");

		ApiRes(String descr) {
			DataBase.getDataBase(this).add(this, descr);
		}
	}

	public enum ApiVar implements VariableDataBase {
		i("Angular_frequency_times_imaginary_unit", "i\\omega"), h("Angular_frequency", "\\omega"),
		a("Boundary_normal", "\\mathbf{n}", VariableShape.vector);

		ApiVar(Object... args) {
			DataBase.getDataBase(this).add(this, args);
		}
	}
}
