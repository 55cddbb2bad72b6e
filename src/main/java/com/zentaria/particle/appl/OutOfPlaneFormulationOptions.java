/*
 * Keeps the inherited formulation choice and appends only the out-of-plane switch, which is off by
 * default and restricted to TWOD and AXI2D; it is the same entry FullFormulationOptions adds
 * first.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.applapi.properties.BooleanProperty;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.particle.util.ParticleDB;

import java.util.ArrayList;

public class OutOfPlaneFormulationOptions extends FormulationOptions {

	@Override
	protected void addFormulationOptions(ArrayList<ApplProperty> l, Appl appl) {
		super.addFormulationOptions(l, appl);
		l.add(new BooleanProperty(
				ParticleDB.Res.IncludeOutOfPlane, false, appl,
				new SDimType[] {SDimType.TWOD, SDimType.AXI2D}));
	}
}
