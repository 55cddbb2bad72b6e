package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): the parameter that holds a feature input's value: the quantity's variable name. */

import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.physics.IPhysicalQuantity;

public class InputVariableUtil {
	public static String inputName(ParameterContainer node, IPhysicalQuantity quantity, String[] materialTags) {
		return quantity.varName();
	}

	public static String inputName(ParameterContainer node, IPhysicalQuantity quantity) {
		return quantity.varName();
	}
}
