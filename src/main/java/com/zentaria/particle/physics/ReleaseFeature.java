/*
 * Defines a release of particles inside domains. It is a contributing feature that requires the
 * particle tracing license. Its settings come from release times, initial position settings with
 * false, InitialVelocitySetup and the auxiliary array feature, in that order. Variables are built
 * from a RecordFeature only when a record exists for the node. Auxiliary features and dependencies
 * are empty, and the formulation shown is the shared initial-condition equations.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.dependency.AuxiliaryFeature;
import com.zentaria.applapi.dependency.Dependency;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.physics2.InitialVelocityFeature;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.physics2.ReleaseDistributionSetup;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

public class ReleaseFeature extends ApplFeature {

	public ReleaseFeature(ApplMode app) {
		super(ParticleDB.Res.Release, app);
	}

	protected int[] getDimensions(ApplMode app, int sdim) {
		// The full space dimension places the release on domains, unlike InletFeature2, which uses
		// one dimension less for boundaries.
		return new int[] {app.getNSDims()};
	}

	public VariableProvider[] getVariableProviders(
			PhysicsFeature phys_feature, ApplMode app) {
		final RecordFeature rfeat = new RecordFeature(app, phys_feature);
		// The distribution and velocity providers both wrap the same RecordFeature, and they are
		// skipped when it has no record.
		if (rfeat.getRecord() == null)
			return new VariableProvider[0];
		return new VariableProvider[] {
				new ReleaseDistributionSetup(rfeat),
				new InitialVelocityFeature(rfeat)};
	}

	public IApplFeature.Type getType() {
		// As a contributing feature, a release can be combined with other features on the same
		// domains.
		return IApplFeature.Type.CONTRIBUTING;
	}

	/**
	 * Setup and velocity are contributed through the RecordFeature in
	 * getVariableProviders, so no subfeatures are returned here.
	 */
	public Subfeature [] getSubfeatures(
			PhysicsFeature phys_feature, ApplMode app) {
		return new Subfeature [0];
	}

	public LicenseType [] licenseRequirements() {
		return new LicenseType [] { LicenseType.PARTICLE_TRACING };
	}

	protected FeatureProvider[] getFeatureProviders() {
		Vector<FeatureProvider> providers = new Vector<FeatureProvider>();
		providers.add(new ReleaseTimeVariables());
		// False is the value for a domain release, while both inlet features pass true.
		providers.add(new InitialPositionSettings(false));
		providers.add(new InitialVelocitySetup());
		providers.add(new AuxArrayFeature());
		return providers.toArray(new FeatureProvider[0]);
	}

	protected AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode app, PhysicsFeature mphFeat) {
		return new AuxiliaryFeature[0];
	}

	public EquationDisplay createFormulation(StudyFeature studyFeature, PhysicsFeature mphFeat, ApplMode app) {
		return new InitialConditionEquations(studyFeature, mphFeat, app);
	}

	protected Dependency[] getDependencies(ApplMode app, PhysicsFeature physFeat) {
		// This always returns an empty array, because getAuxiliaryFeatures returns none.
		return getAuxiliaryFeatures(app, physFeat);
	}

}
