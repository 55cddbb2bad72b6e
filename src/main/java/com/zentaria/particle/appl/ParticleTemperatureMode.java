/*
 * Particle mode under the "fpt" prefix that uses the full feature setup and the full formulation
 * options, and adds temperature and mass fields alongside position.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.ApplField;
import com.zentaria.applapi.ApplProperties;
import com.zentaria.applapi.VectorApplField;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.particle.util.ParticleDB;

public class ParticleTemperatureMode extends ParticleModeBase {

	@Override
	protected String getTagPrefix() {
		return "fpt";
	}

	@Override
	protected ApplFeatureSet createSettings(Appl appl) {
		return new ParticleFeatureSetup();
	}

    @Override
    protected IApplField[] createFields(Appl appl) {
    	 VectorApplField pos = new VectorApplField(appl.getModelApplMode(), PhysicalQuantityID.POSITION);
         // Temperature and mass are scalar fields named by the Tp and mp variable entries, unlike
         // position, which is a vector field. The array order is position, temperature, mass.
         ApplField T = new ApplField(appl.getModelApplMode(), ParticleDB.Var.Tp.name(), PhysicalQuantityID.TEMPERATURE);
         ApplField mp = new ApplField(appl.getModelApplMode(), ParticleDB.Var.mp.name(), PhysicalQuantityID.MASS);
         return new IApplField[] {pos, T, mp};
    }

    @Override
    protected ApplProperties createOptions(Appl appl) {
    	return new FullFormulationOptions();
    }
}
