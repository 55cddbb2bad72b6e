/*
 * Declares the full particle feature set used by the temperature mode. It has the same three
 * physics-level features as the basic setup, twenty-one selectable features covering release,
 * boundary, force and heat conditions, and the default Wall condition on top-dimension boundaries.
 * Three release-type features are subclassed in place to replace their setting providers. Each of
 * them gets release-time, initial velocity, temperature, mass and auxiliary-array sections, and
 * they differ in how the initial position is given. The paired inlet also gets owner and default
 * sections.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.DomainClassifier;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.sections.OwnerSection;
import com.zentaria.applapi.stdfeatures.DefaultGlobalFeature;
import com.zentaria.applapi.stdfeatures.DefaultInterfaceFeature;
import com.zentaria.applapi.stdfeatures.DefaultSection;
import com.zentaria.particle.physics.AxisymmetricParticleFeature;
import com.zentaria.particle.physics.AuxArrayFeature;
import com.zentaria.particle.physics.InitialPositionSettings;
import com.zentaria.particle.physics.InitialTemperatureFeature;
import com.zentaria.particle.physics.InitialVelocitySetup;
import com.zentaria.particle.physics.IntegrationFeature;
import com.zentaria.particle.physics.InletFeature;
import com.zentaria.particle.physics.MassParameter;
import com.zentaria.particle.physics.MeshVariableFeature;
import com.zentaria.particle.physics.OutletFeature;
import com.zentaria.particle.physics.PairContinuityFeature;
import com.zentaria.particle.physics.PairInletFeature;
import com.zentaria.particle.physics.ParticlePropertiesFeature2;
import com.zentaria.particle.physics.FluidParticleInteractionFeature;
import com.zentaria.particle.physics.HeatLossFeature;
import com.zentaria.particle.physics.HeatSourceFeature;
import com.zentaria.particle.physics.PositionGridSetup;
import com.zentaria.particle.physics.RadiativeHeatLossFeature;
import com.zentaria.particle.physics.ReleaseFeature;
import com.zentaria.particle.physics.ReleaseGridFeature;
import com.zentaria.particle.physics.ReleaseTimeVariables;
import com.zentaria.particle.physics.WallConditionFeature;
import com.zentaria.particle.force.AcoustophoreticForceFeature;
import com.zentaria.particle.force.DielectrophoreticForce;
import com.zentaria.particle.force.DragForceFeature;
import com.zentaria.particle.force.ElectricForce;
import com.zentaria.particle.force.ForceFeature;
import com.zentaria.particle.force.GravityForce;
import com.zentaria.particle.force.MagneticForceFeature;
import com.zentaria.particle.util.ParticleDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ParticleFeatureSetup extends ApplFeatureSet {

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
		// Vector keeps insertion order, so the returned array lists the features exactly in the
		// order they are added here.
		Vector<ApplFeature> list = new Vector<ApplFeature>();
		list.add(new ForceFeature(appl));
		list.add(new IntegrationFeature(appl));
		list.add(new WallConditionFeature(ParticleDB.Res.Wall, appl));
		list.add(new InletFeature(appl));
		// These providers replace the inherited ones for the paired inlet. Unlike the plain
		// release feature below, it passes true to InitialPositionSettings and adds two extra
		// sections at the end.
		list.add(new PairInletFeature(appl) {
            @Override
            protected FeatureProvider[] getFeatureProviders() {
              Vector<FeatureProvider> v = new Vector<FeatureProvider>();
              v.add(new ReleaseTimeVariables());
              v.add(new InitialPositionSettings(true));
              v.add(new InitialVelocitySetup());
              v.add(new InitialTemperatureFeature());
              v.add(new MassParameter());
              v.add(new AuxArrayFeature());
			  // OwnerSection is given this anonymous inlet instance itself, so the section is
			  // bound to the feature being built.
			  v.add(new OwnerSection(this));
			  v.add(new DefaultSection());
              return v.toArray(new FeatureProvider[0]);
            }
		});
		list.add(new OutletFeature(appl));
		// Same provider sequence as the paired inlet, except that InitialPositionSettings gets
		// false and no owner or default section is added.
		list.add(new ReleaseFeature(appl){
            @Override
            protected FeatureProvider[] getFeatureProviders() {
                Vector<FeatureProvider> v = new Vector<FeatureProvider>();
                v.add(new ReleaseTimeVariables());
                v.add(new InitialPositionSettings(false));
                v.add(new InitialVelocitySetup());
                v.add(new InitialTemperatureFeature());
                v.add(new MassParameter());
                v.add(new AuxArrayFeature());
                return v.toArray(new FeatureProvider[0]);
              }
		});
		// PositionGridSetup takes the slot that InitialPositionSettings holds in the two features
		// above; the other five providers keep the same order.
		list.add(new ReleaseGridFeature(appl){
            @Override
            protected FeatureProvider[] getFeatureProviders() {
                Vector<FeatureProvider> v = new Vector<FeatureProvider>();
                v.add(new ReleaseTimeVariables());
                v.add(new PositionGridSetup());
                v.add(new InitialVelocitySetup());
                v.add(new InitialTemperatureFeature());
                v.add(new MassParameter());
                v.add(new AuxArrayFeature());
                return v.toArray(new FeatureProvider[0]);
              }
		});
		list.add(new PairContinuityFeature(appl));
		list.add(new MeshVariableFeature(appl));
		// This setup uses ParticlePropertiesFeature2, whereas the coupled mode adds
		// ParticlePropertiesFeature to the basic list.
		list.add(new ParticlePropertiesFeature2(appl));
		list.add(new DragForceFeature(appl));
        list.add(new GravityForce(appl));
        list.add(new AcoustophoreticForceFeature(appl));
		list.add(new ElectricForce(appl));
		list.add(new MagneticForceFeature(appl));
		list.add(new DielectrophoreticForce(appl));
		list.add(new FluidParticleInteractionFeature(appl));
		list.add(new HeatLossFeature(appl));
		list.add(new RadiativeHeatLossFeature(appl));
		list.add(new HeatSourceFeature(appl));
		return list.toArray(new ApplFeature[0]);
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
