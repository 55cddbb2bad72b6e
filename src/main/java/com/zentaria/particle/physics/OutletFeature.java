/*
 * Defines an exclusive outlet feature that applies only on exterior boundaries. Its single setting
 * is the wall condition, which offers Freeze or Disappear and defaults to Freeze.
 * createFormulation displays that condition through WallConditionEquations. The feature adds no
 * variables, subfeatures or license requirements, and it is its own single settings provider.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.util.license.LicenseType;

/**
 * Application mode feature for outlet
 * 
 */
public class OutletFeature extends ApplFeature implements FeatureProvider {

	public OutletFeature(IApplMode applMode) {
		super(Res.Outlet, applMode);
	}

	@Override
	protected int[] getDimensions(ApplMode p, int sdim) {
		// With a highest space dimension of 3, this gives 2, the boundary level.
		return new int[] { p.getSDimMax() - 1 };
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode p) {
		return new VariableProvider[0];
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.EXCLUSIVE;
	}

	public Subfeature[] getSubfeatures(PhysicsFeature feature, ApplMode p) {
		return new Subfeature[0];
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType[0];
	}

	@Override
	protected FeatureProvider[] getFeatureProviders() {
		return new FeatureProvider[] { this };
	}
	
	public DomainType[] getDomainTypes(int sdim, ApplMode p) {
		// Every sdim maps to exterior boundaries only, so interior boundaries and edges are never
		// offered, unlike the inlet.
		return new DomainType[]{DomainType.EXTERIOR_BOUNDARY};
	}
	
	public void setupOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}
	
	/**
	 * The default wall condition is Freeze, which must be one of the choices listed in setupResourceOptions.
	 */
	public void setDefaults(SettingsBuilder dialogSetup, ApplMode p) {
		dialogSetup.setDefault(Res.WallCondition.name(),Res.Freeze.name());
	}
	
	public void setupSettings(SettingsBuilder dialogSetup, ApplMode p) {
	}
	
	public void addParameters(SettingsBuilder dialogSetup, ApplMode p) {
		// The choice registered here gets its default in setDefaults and its options in
		// setupResourceOptions, so the names used in all three places must match.
		dialogSetup.addChoice(Res.WallCondition.name(), Res.WallCondition.descr());
	}
	
	public void setupResourceOptions(SettingsBuilder dialogSetup, ApplMode p) {
		// Freeze and Disappear are the only two options, and they include the default.
		dialogSetup.setChoices(Res.WallCondition.name(), new Res[]{Res.Freeze, Res.Disappear});
	}
	
	
	public EquationDisplay createFormulation(StudyFeature std, PhysicsFeature feature, ApplMode p) {
		// The display is built from the study, the feature and the application mode, the same
		// arguments the inlet passes to its equations.
		return new com.zentaria.particle.equations.WallConditionEquations(std, feature, p);
	}

}
