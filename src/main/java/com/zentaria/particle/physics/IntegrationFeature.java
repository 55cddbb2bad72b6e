/*
 * Defines a contributing feature that integrates a chosen quantity either with respect to time or
 * along particle trajectories. It exposes one variable provider, a TimeIntegralRecord. It is its
 * own single settings provider and requires license type s. Its settings are the aa choice
 * (default "rp"), the parameter R, and an Integrate choice limited to WithRespectToTime and
 * AlongParticleTrajectory. createFormulation renders these settings as d(y)/dx = R.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.dependency.AuxiliaryFeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.physics2.TimeIntegralRecord;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;

public class IntegrationFeature extends ApplFeature implements FeatureProvider{

	public IntegrationFeature(ApplMode p) throws FlException {
		// The feature ID is X, the ID that FeatureUpdateHook checks to decide on its extra update.
		super(VariableDB.ApiRes.X, p);
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode p) {
		return new VariableProvider[]{new TimeIntegralRecord()};
	}

	public Subfeature[] getSubfeatures(PhysicsFeature feature, ApplMode p) {
		return new Subfeature[0];
	}

	@Override
	public int[] getDimensions(ApplMode p, int sdim) {
		return new int[]{-1};
	}
	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
	}

	@Override
	protected FeatureProvider[] getFeatureProviders() {
		return new FeatureProvider[]{this};
	}
	
	@Override
	public LicenseType[] licenseRequirements() {
		return new LicenseType[]{LicenseType.s};
	}
	
	@Override
	public boolean a(String tag) {
		// Every tag is accepted.
		return true;
	}
	

	public void setupOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void setDefaults(SettingsBuilder dialogSetup, ApplMode p) {
		dialogSetup.setDefault(VariableDB.ApiRes.aa.name(),"rp");
		// A new feature integrates over t until the trajectory option is picked.
		dialogSetup.setDefault(ParticleDB.Res.Integrate.name(),ParticleDB.Res.WithRespectToTime.name());
	}

	public void setupSettings(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void addParameters(SettingsBuilder dialogSetup, ApplMode p) {
		dialogSetup.addChoice(VariableDB.ApiRes.aa.name(),VariableDB.ApiRes.aa.descr());
		dialogSetup.addParameter(ParticleDB.Var.R);
		dialogSetup.addChoice(ParticleDB.Res.Integrate.name(),ParticleDB.Res.Integrate.descr());
	}
	
	
	public void setupResourceOptions(SettingsBuilder dialogSetup, ApplMode p) {
		dialogSetup.setChoices(ParticleDB.Res.Integrate.name(),
				new ParticleDB.Res[]{ParticleDB.Res.WithRespectToTime, ParticleDB.Res.AlongParticleTrajectory});
	}

	protected AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode p, PhysicsFeature feature) {
		return new AuxiliaryFeature[0];
	}


	public EquationDisplay createFormulation(StudyFeature std, PhysicsFeature feature, ApplMode p) {		
		String yarg = feature.getString(VariableDB.ApiRes.aa.name());
		String xarg = "t";
		// Any Integrate value other than AlongParticleTrajectory keeps t as the variable of
		// integration.
		if(feature.getString(ParticleDB.Res.Integrate.name()).equals(ParticleDB.Res.AlongParticleTrajectory.name())){
			xarg = "s";
		}
		// With aa set to "rp" and integration along the trajectory, the display reads
		// d(\textrm{rp})/ds = followed by R's symbol.
		EquationBuilder formulation = new EquationBuilder().appendFraction("d(\\textrm{"+yarg+"})","d"+xarg);
		formulation.append(" = ").append(ParticleDB.Var.R.symbol());
		
		return new EquationDisplay(formulation.build());
	}

	// the auxiliary features above, returned as the base type
	protected com.zentaria.applapi.dependency.Dependency[] getDependencies(ApplMode p, PhysicsFeature feature) {
		// Because getAuxiliaryFeatures returns an empty array, the feature declares no
		// dependencies.
		return getAuxiliaryFeatures(p, feature);
	}

}
