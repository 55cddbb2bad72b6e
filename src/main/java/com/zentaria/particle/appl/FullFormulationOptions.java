/*
 * Extends the inherited formulation choice with three on/off options, all off by default. They are
 * added after the inherited list, so they follow it in l.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.applapi.properties.BooleanProperty;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.particle.util.ParticleDB;

import java.util.ArrayList;

public class FullFormulationOptions extends FormulationOptions {

	@Override
	protected void addFormulationOptions(ArrayList<ApplProperty> l, Appl appl) {
		super.addFormulationOptions(l, appl);
	    // Only this option is limited to the TWOD and AXI2D dimension types. The temperature and
	    // mass switches below pass an empty array, as the formulation list does.
	    l.add(new BooleanProperty(
	    		ParticleDB.Res.IncludeOutOfPlane, false, appl,
	            new SDimType[] {SDimType.TWOD, SDimType.AXI2D}));
	    l.add(new BooleanProperty(
	    		ParticleDB.Res.ComputeParticleTemperature, false, appl,
	            new SDimType[0]));
	    l.add(new BooleanProperty(
	    		ParticleDB.Res.ComputeParticleMass, false, appl,
	            new SDimType[0]));
	}
}
