package com.zentaria.particle.physics;

import com.zentaria.applapi.bf;
import com.zentaria.applapi.e;
import com.zentaria.applapi.v;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

/**
 * Definition of the mass parameter (mp0) variable
 */
public class MassParameter implements bf {

	/**
	 * mp0 is tied to the ComputeParticleMass resource and listed only for the option "1".
	 */
	@Override
	public void a(v ps, e pm) {
		// Define physical quantity mp0 and its content
		ps.a(pm, Res.ComputeParticleMass.name(), Var.mp0.descr(), Res.ComputeParticleMass.name(), new String[]{"1"}, false);
		
	}

	/**
	 * The default carries its unit in brackets, 1E-9[kg], as one expression string.
	 */
	@Override
	public void b(v ps, e pm) {
		// Set default values
		ps.c(Var.mp0.name(), "1E-9[kg]");
		
	}

	@Override
	public void c(v ps, e pm) {
		// Dependencies
		ps.a(Var.mp0.descr(), new String[]{Var.mp0.name()}).d();
	}

	@Override
	public void d(v ps, e pm) {
		// Quantities
		ps.a(Var.mp0);
	}

	/**
	 * No variables are defined, so mp0 exists only as the declared quantity.
	 */
	@Override
	public void e(v ps, e pm) {
		// Variables
	}

}
