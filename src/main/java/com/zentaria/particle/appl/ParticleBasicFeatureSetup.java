/*
 * Declares the feature set of the basic particle modes. It has three physics-level features
 * (AxisymmetricParticleFeature plus the default global and interface features) and a fixed list of
 * ten selectable conditions such as walls, inlets, releases and forces. Every boundary of the
 * highest dimension gets a Wall condition by default. ParticleModeBase uses this set directly,
 * while the coupled and momentum modes subclass it anonymously and append to createFeatureList.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.DomainClassifier;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.stdfeatures.DefaultGlobalFeature;
import com.zentaria.applapi.stdfeatures.DefaultInterfaceFeature;
import com.zentaria.particle.force.ForceFeature;
import com.zentaria.particle.physics.AxisymmetricParticleFeature;
import com.zentaria.particle.physics.InletFeature2;
import com.zentaria.particle.physics.IntegrationFeature;
import com.zentaria.particle.physics.MeshVariableFeature;
import com.zentaria.particle.physics.OutletFeature;
import com.zentaria.particle.physics.PairContinuityFeature;
import com.zentaria.particle.physics.PairInletFeature;
import com.zentaria.particle.physics.ReleaseFeature;
import com.zentaria.particle.physics.ReleaseGridFeature;
import com.zentaria.particle.physics.WallConditionFeature;
import com.zentaria.particle.util.ParticleDB;

import java.util.ArrayList;
import java.util.List;

public class ParticleBasicFeatureSetup extends ApplFeatureSet {

	@Override
	protected ApplFeature[] createPhysicsFeatures(Appl appl) {
		List<ApplFeature> list = new ArrayList<ApplFeature>();
		list.add(new AxisymmetricParticleFeature(appl));
		list.add(new DefaultGlobalFeature(appl));
		list.add(new DefaultInterfaceFeature(appl));
		return list.toArray(new ApplFeature[list.size()]);
	}

	@Override
	protected ApplFeature[] createFeatureList(Appl appl) {
		// The Wall condition is built from the same ParticleDB.Res.Wall resource whose name
		// getDomainSelection returns below. Modes that extend this list call super, so entries
		// placed here reach every one of them.
		return new ApplFeature[] {new IntegrationFeature(appl), new WallConditionFeature(ParticleDB.Res.Wall, appl),
				new InletFeature2(appl), new PairInletFeature(appl), new OutletFeature(appl), new ReleaseFeature(appl),
				new PairContinuityFeature(appl), new ForceFeature(appl), new ReleaseGridFeature(appl), new MeshVariableFeature(appl) };
	}

	@Override
	protected String[] getDomainSelection(Appl appl, DomainType type, int domain) {
		DomainClassifier dc = appl.getDomainClassifier();
		// Boundaries of the highest dimension get a wall condition by default
		if (domain == appl.getSDimMax()-1) {
			if (dc.isType(type, DomainType.BOUNDARY, domain)) {
				return new String[] {ParticleDB.Res.Wall.name()};
			}
		}
		return null;
	}

}
