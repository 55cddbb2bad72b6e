/*
 * A particle mode under the "cpt" tag prefix that keeps the base mode's fields, defaults and
 * events but widens the feature list and swaps in the out-of-plane options. ParticleHeatApplSolver
 * selects it.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.ApplProperties;
import com.zentaria.particle.force.ElasticCollisionForceFeature;
import com.zentaria.particle.force.ElectricForce;
import com.zentaria.particle.force.MagneticForceFeature;
import com.zentaria.particle.physics.ParticleFieldInteractionFeature;
import com.zentaria.particle.physics.ParticlePropertiesFeature;

import java.util.Vector;

public class ParticleCoupledMode extends ParticleModeBase {

	@Override
	protected String getTagPrefix() {
		return "cpt";
	}

	@Override
	protected ApplFeatureSet createSettings(Appl appl) {
		return new ParticleBasicFeatureSetup() {
			@Override
			protected ApplFeature[] createFeatureList(Appl appl) {
				// The basic list is copied first, and the five extra features (particle
				// properties, electric, magnetic, elastic collision and field interaction) are
				// appended after it, so the inherited features keep their leading positions.
				Vector<ApplFeature> list = new Vector<ApplFeature>();
				for (ApplFeature feature : super.createFeatureList(appl))
					list.add(feature);
				list.add(new ParticlePropertiesFeature(appl));
				list.add(new ElectricForce(appl));
				list.add(new MagneticForceFeature(appl));
				list.add(new ElasticCollisionForceFeature(appl));
				list.add(new ParticleFieldInteractionFeature(appl));
				return list.toArray(new ApplFeature[0]);
			}
		};
	}

	@Override
	protected ApplProperties createOptions(Appl appl) {
		return new OutOfPlaneFormulationOptions();
	}

}
