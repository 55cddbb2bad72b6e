/*
 * Defines a contributing feature that adds one weak expression on the particle selection. It
 * serves as its own single settings provider. apply reads the feature expression named by M,
 * builds the particle selection, and registers the expression with weak information tied to the
 * mesh frame of that selection's geometry. Its only setting is the M choice, marked single-card.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * The feature returns itself from getVariableProviders, so it is both the feature and its own single entry.
 */
public class MeshVariableFeature extends ApplFeature implements VariableProvider, FeatureProvider {

	public MeshVariableFeature(IApplMode applMode) {
		super(VariableDB.ApiRes.K, applMode);
	}

	@Override
	protected int[] getDimensions(ApplMode p, int sdim) {
		// A single dimension of -1, the same value IntegrationFeature uses.
		return new int[] { -1 };
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode p) {
		// The feature returns itself, so apply and finish on this object are the variable
		// contribution.
		return new VariableProvider[] { this };
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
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

	@Override
	public void apply(Appl2Model p3model, ApplMode p, PhysicsFeature feature) {
		// The expression is looked up for this particular feature, so each feature instance
		// contributes its own M value.
		Expression var = p3model.featureExpression(VariableDB.ApiRes.M.name(),feature);
		Selection sel = ParticleModelUtil.createParticleSelection(p);
		// The frame tag is taken from the geometry that the particle selection names, so the
		// expression and the mesh frame refer to the same geometry.
		p3model.addExpression(var,sel,VariableInfo.weak(0,p.getModel().geom(sel.geom()).getMeshFrame().tag(),feature));
	}

	/**
	 * Nothing is added in this step; all setup happens in apply.
	 */
	@Override
	public void finish(Appl2Model p3model, ApplMode p, PhysicsFeature feature) {
	}

	public void setupOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void setDefaults(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void setupSettings(SettingsBuilder dialogSetup, ApplMode p) {
	}

	public void addParameters(SettingsBuilder dialogSetup, ApplMode p) {
		// This choice is the setting whose value apply reads through featureExpression.
		dialogSetup.addChoice(VariableDB.ApiRes.M.name(),VariableDB.ApiRes.M.descr()).singleCard();
	}

	public void setupResourceOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}

}
