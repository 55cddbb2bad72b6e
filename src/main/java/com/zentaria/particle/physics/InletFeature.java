/*
 * Defines an exclusive inlet feature that releases particles from a region one dimension below the
 * space dimension. getFeatureProviders builds its settings, in this order, from release times,
 * initial position, its own velocity choice, initial temperature, mass, the per-particle auxiliary
 * array, and a velocity input that defaults to {0,0,0}. Its variables come from a RecordFeature
 * built for the feature: with no record it adds none, and otherwise a release-distribution
 * provider and a release-velocity provider share that record. createFormulation shows the
 * initial-condition equations.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.dependency.Dependency;
import com.zentaria.applapi.dependency.AuxiliaryFeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.physics2.ReleaseDistributionSetup;
import com.zentaria.particle.physics2.VelocityRelease;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

public class InletFeature extends ApplFeature implements FeatureProvider{

	public InletFeature(IApplMode applMode) {
		super(Res.Inlet, applMode);
	}

	@Override
	protected int[] getDimensions(ApplMode p, int sdim) {
		// With 3 space dimensions this gives 2, so the feature applies at the boundary level.
		return new int[]{p.getNSDims()-1};
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode p) {
		RecordFeature preset = new RecordFeature(p, feature);
		// Without a record the feature contributes no variables; when there is one, both providers
		// wrap the same record object.
		if(preset.getRecord() == null){
			return new VariableProvider[0];
		}
		return new VariableProvider[]{new ReleaseDistributionSetup(preset), new VelocityRelease(preset)};
	}

	
	public IApplFeature.Type getType() {
		return IApplFeature.Type.EXCLUSIVE;
	}

	public DomainType[] getDomainTypes(int sdim, ApplMode p) {
		// With NSDims 3 and SDimMax 3: an sdim of -1 or 3 gives DOMAIN, 2 gives the exterior and
		// interior boundaries, and 1 or 0 gives the exterior and interior edges.
		if(sdim==-1 || sdim==p.getNSDims()){
			return new DomainType[]{DomainType.DOMAIN};
		}
		else if(sdim == p.getSDimMax()-1){
			return new DomainType[]{DomainType.EXTERIOR_BOUNDARY,DomainType.INTERIOR_BOUNDARY};
		}
		return new DomainType[]{DomainType.EXTERIOR_EDGE,DomainType.INTERIOR_EDGE};
	}
	

	public Subfeature[] getSubfeatures(PhysicsFeature feature, ApplMode p) {
		return new Subfeature[0];
	}
	

	public LicenseType[] licenseRequirements() {
		return new LicenseType[]{};
	}

	@Override
	protected FeatureProvider[] getFeatureProviders() {
		Vector<FeatureProvider> features = new Vector<FeatureProvider>();
		features.add(new ReleaseTimeVariables());
		features.add(new InitialPositionSettings(true));
		// The feature lists itself so that its own initial-velocity choice and section are part of
		// the settings.
		features.add(this);
		features.add(new InitialTemperatureFeature());
		features.add(new MassParameter());
		features.add(new AuxArrayFeature());
		// The three rows give zero for each velocity component.
		features.add(new PhysicalQuantityInput(PhysicalQuantityID.VELOCITY,new String[][]{{"0"},{"0"},{"0"}}));
		return features.toArray(new FeatureProvider[0]);
	}

	public void setupOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void setDefaults(SettingsBuilder dialogSetup, ApplMode p) {
		// Defaulting to Expression matches the only choice offered in setupResourceOptions.
		dialogSetup.setDefault(Res.InitialVelocity.name(),Res.Expression.name());
	}

	public void setupSettings(SettingsBuilder dialogSetup, ApplMode p) {
		// The section holds two entries: the velocity name joined with e's name, and the velocity
		// name itself.
		dialogSetup.addGroup(Res.InitialVelocity.descr(),
				new String[]{
				PhysicalQuantityID.VELOCITY.varName() + VariableDB.ApiRes.e.name(),
				PhysicalQuantityID.VELOCITY.varName()
		}).asSection();
	}

	public void addParameters(SettingsBuilder dialogSetup, ApplMode p) {
		dialogSetup.addChoice(Res.InitialVelocity.name(), Res.InitialVelocity.descr());
	}

	public void setupResourceOptions(SettingsBuilder dialogSetup, ApplMode p) {
		// Expression is the only choice, matching the default set in setDefaults.
		dialogSetup.setChoices(Res.InitialVelocity.name(), new Res[]{Res.Expression});
	}

	protected AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode p, PhysicsFeature feature) {
		return new AuxiliaryFeature[0];
	}

	public EquationDisplay createFormulation(StudyFeature std, PhysicsFeature feature, ApplMode p) {
		return new InitialConditionEquations(std, feature, p);
		
	}

	// the auxiliary features above, returned as the base type
	protected Dependency[] getDependencies(ApplMode p, PhysicsFeature feature) {
		// Because getAuxiliaryFeatures returns an empty array, the feature declares no
		// dependencies.
		return getAuxiliaryFeatures(p, feature);
	}
}
