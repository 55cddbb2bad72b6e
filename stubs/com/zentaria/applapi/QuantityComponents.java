package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the component names of a quantity in an interface: a field's name, with the coordinate
 * names appended for a vector field; without a field, the quantity's variable name. */

import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.util.methods.StringArrays;

public class QuantityComponents {
	public static String[] getNames(ApplMode mode, IPhysicalQuantity quantity) {
		String name = quantity.varName();
		boolean vector = quantity.isVector();
		for (IApplField f : ((Appl) mode).fields())
			if (f.getQuantity() == quantity) {
				name = f.getName();
				vector = f instanceof VectorApplField;
			}
		String[] coords = mode.getSDim(FrameType.spatial).getCoordNames();
		return vector ? StringArrays.prefix(name, coords) : new String[] {name};
	}
}
