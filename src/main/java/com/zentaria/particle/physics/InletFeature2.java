/*
 * Defines a boundary inlet that releases particles. Its dimension is one below the number of space
 * dimensions, and it is an exclusive feature, so it is applied to boundaries. Settings come from
 * four providers in order: release times, initial position, this class's initial velocity choice
 * and the auxiliary array feature. Variables are provided only when a RecordFeature finds a record
 * for the node. In that case they come from the release distribution setup and the initial
 * velocity feature. Neither subfeatures, auxiliary features nor license types are returned.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.dependency.AuxiliaryFeature;
import com.zentaria.applapi.dependency.Dependency;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.physics2.InitialVelocityFeature;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.physics2.ReleaseDistributionSetup;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

public class InletFeature2 extends ApplFeature implements FeatureProvider {

	public InletFeature2(IApplMode mode) {
		super(ParticleDB.Res.Inlet, mode);
	}

	protected int[] getDimensions(ApplMode app, int sdim) {
		// One less than the space dimension selects boundary entities; for example, in 3D this
		// gives 2, the faces.
		return new int[] {app.getNSDims()-1};
	}

	public VariableProvider[] getVariableProviders(
			PhysicsFeature phys_feature, ApplMode app) {
		final RecordFeature rfeat = new RecordFeature(app, phys_feature);
		// With no record for this node, no variables are generated; otherwise the distribution and
		// velocity providers share the same RecordFeature.
		if  (rfeat.getRecord() == null)
			return new VariableProvider[0];
		return new VariableProvider[] {
				new ReleaseDistributionSetup(rfeat),
				new InitialVelocityFeature(rfeat)};
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.EXCLUSIVE;
	}

	public DomainType[] getDomainTypes(
			int boundaryType, ApplMode app) {
		// For example, if getNSDims and getSDimMax both return 3, then -1 or 3 maps to the domain,
		// 2 maps to exterior and interior boundaries, and 1 or 0 maps to edges.
		if (boundaryType == -1  ||  boundaryType == app.getNSDims())
			return new DomainType[] {DomainType.DOMAIN};
		else if (boundaryType == app.getSDimMax()-1)
			return new DomainType[] {DomainType.EXTERIOR_BOUNDARY, DomainType.INTERIOR_BOUNDARY};
		else
			return new DomainType[] {DomainType.EXTERIOR_EDGE, DomainType.INTERIOR_EDGE};
	}

	public Subfeature [] getSubfeatures(
			PhysicsFeature phys_feature, ApplMode app) {
		return new Subfeature [0];
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType [0];
	}

	protected FeatureProvider[] getFeatureProviders() {
		Vector<FeatureProvider> providers = new Vector<FeatureProvider>();
		providers.add(new ReleaseTimeVariables());
		// The true argument is passed to the shared position settings, while ReleaseFeature passes
		// false for its domain-level release.
		providers.add(new InitialPositionSettings(true));
		// This class supplies the initial velocity settings itself, and PairInletFeature uses
		// InitialVelocitySetup for the same role.
		providers.add(this);
		providers.add(new AuxArrayFeature());
		return providers.toArray(new FeatureProvider[0]);
	}

    public void setupOptions(SettingsBuilder builder, ApplMode app) {
    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {
		// The default choice of Expression is also the only choice allowed in
		// setupResourceOptions, so the default is always valid.
		builder.setDefault(
				ParticleDB.Res.InitialVelocity.name(),ParticleDB.Res.Expression.name());
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {
		// The v0 parameter is shown in its own section, titled with the initial velocity
		// description.
		builder.addGroup(
				ParticleDB.Res.InitialVelocity.descr(),
				new String [] {ParticleDB.Var.v0.name()}).asSection();
    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
		builder.addChoice(ParticleDB.Res.InitialVelocity.name(), ParticleDB.Res.InitialVelocity.descr());
		// v0 is shown in full, one field per component.
		builder.addParameter(ParticleDB.Var.v0).setShowFull(true);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
    	builder.setChoices(
    			ParticleDB.Res.InitialVelocity.name(),
    			new ParticleDB.Res[] { ParticleDB.Res.Expression});
    }

	protected AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode app, PhysicsFeature mphFeat) {
		return new AuxiliaryFeature[0];
	}

	public EquationDisplay createFormulation(StudyFeature studyFeature, PhysicsFeature mphFeat, ApplMode app) {
		// The equation display is the same initial-condition display that ReleaseFeature and
		// PairInletFeature return.
		return new InitialConditionEquations(studyFeature, mphFeat, app);
	}

	protected Dependency[] getDependencies(ApplMode app, PhysicsFeature physFeat) {
		// Dependencies are the auxiliary features, and those are always empty here, so the inlet
		// declares no dependencies.
		return getAuxiliaryFeatures(app, physFeat);
	}

}
