/*
 * Defines a composite inlet feature, based on the PairInlet resource, with no child features. Like
 * the other release features, it builds release distribution and initial velocity variables only
 * when a RecordFeature finds a record. Its settings combine the composite parent's providers with
 * release times, initial position settings, InitialVelocitySetup and the auxiliary array feature.
 * No subfeatures or license types are returned. The displayed formulation is the shared
 * initial-condition equations.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.CompositeFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.physics2.InitialVelocityFeature;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.physics2.ReleaseDistributionSetup;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ArrayUtil;

import java.util.Vector;

public class PairInletFeature extends CompositeFeature {

	public PairInletFeature(IApplMode mode) {
		super(ParticleDB.Res.PairInlet, mode);
	}

	@Override
	public VariableProvider[] getVariableProviders(
			PhysicsFeature feature, ApplMode app) {
		final RecordFeature rfeat = new RecordFeature(app, feature);
		// A missing record yields no variables, so the node adds nothing to the model until a
		// record exists.
		if  (rfeat.getRecord() == null)
			return new VariableProvider[0];
		return new VariableProvider[] {
				new ReleaseDistributionSetup(rfeat),
				new InitialVelocityFeature(rfeat)};
	}

	@Override
	public Subfeature [] getSubfeatures(
			PhysicsFeature feature, ApplMode app) {
		return new Subfeature [0];
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType [0];
	}

	@Override
	protected FeatureProvider[] getFeatureProviders() {
	    Vector<FeatureProvider> featureProviders = new Vector<FeatureProvider>();
	    featureProviders.add(new ReleaseTimeVariables());
	    // The true argument is the same value InletFeature2 passes for its boundary inlet.
	    featureProviders.add(new InitialPositionSettings(true));
	    featureProviders.add(new InitialVelocitySetup());
	    featureProviders.add(new AuxArrayFeature());
		FeatureProvider[] nodeFeatures = super.getFeatureProviders();
		// The parent's providers come first and the release-specific ones after them, so settings
		// keep that order.
		return (FeatureProvider[]) ArrayUtil.concat(new FeatureProvider[][] {
				nodeFeatures, featureProviders.toArray(new FeatureProvider[0])});
	}

	@Override
	public ApplFeature[] getChildFeatures(ApplMode app) {
		// No children are returned, so the composite structure adds only the parent's providers
		// here.
		return new ApplFeature[0];
	}

	@Override
	public EquationDisplay createFormulation(StudyFeature studyFeature,
			PhysicsFeature phys_feature, ApplMode app) {
		return new InitialConditionEquations(studyFeature, phys_feature, app);
	}

}
