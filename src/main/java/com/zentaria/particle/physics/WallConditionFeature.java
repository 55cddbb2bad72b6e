/*
 * Base boundary feature that sets what particles do on hitting a wall. It declares two choices,
 * the wall condition and an advanced contact option, gives them defaults, and narrows the wall
 * condition choices by formulation in setupResourceOptions; its equations come from
 * WallConditionEquations. It contributes no variables, subfeatures or child features, and requires
 * the particle tracing license.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.Subfeature;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.WallConditionEquations;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

public class WallConditionFeature extends ApplFeature implements FeatureProvider
{
	public WallConditionFeature(ResourceDataBase resource, IApplMode applmode)
	{
	  super(resource, applmode);
	}

	/**
	 * Boundaries sit one dimension below the largest space dimension, for example edges (1) in a
	 * 2D model.
	 */
	protected int[] getDimensions(ApplMode app, int index)
	{
		return new int[] { app.getSDimMax() - 1 };
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature physicsfeature, ApplMode app)
	{
	  return new VariableProvider[0];
	}

	public IApplFeature.Type getType()
	{
	  return IApplFeature.Type.EXCLUSIVE;
	}

	public Subfeature[] getSubfeatures(PhysicsFeature physicsfeature, ApplMode app)
	{
	  return new Subfeature[0];
	}

	public LicenseType[] licenseRequirements()
	{
	  return new LicenseType[] { LicenseType.PARTICLE_TRACING };
	}

	protected FeatureProvider[] getFeatureProviders()
	{
	  return new FeatureProvider[] { this };
	}

	/**
	 * Subclasses may narrow this list, as the axisymmetric feature does to axis boundaries only.
	 */
	public DomainType[] getDomainTypes(int sdim, ApplMode app)
	{
	  return new DomainType[] { DomainType.EXTERIOR_BOUNDARY, DomainType.INTERIOR_BOUNDARY,
			DomainType.AXIS_BOUNDARY };
	}


	public void setupOptions(SettingsBuilder builder, ApplMode app)
	{
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app)
	{
		// Freeze and UseWallCond appear in every choice list below, so these defaults stay valid
		// for both formulations, whereas a Bounce default would not be offered for Massless.
		builder.setDefault(Res.WallCondition.name(), Res.Freeze.name());
		builder.setDefault(Res.WallContactCondition.name(), Res.UseWallCond.name());
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app)
	{
	}

	public void addParameters(SettingsBuilder builder, ApplMode app)
	{
		builder.addChoice(Res.WallCondition.name(), Res.WallCondition.descr());
		builder.addChoice(Res.WallContactCondition.name(), Res.WallContactCondition.descr()).annotate().markAdvanced();
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app)
	{
		// Massless particles cannot bounce off walls
		if (ParticleModelUtil.getFormulation(app.getModelApplMode()).equals(Res.Massless.name()))
		{
			builder.setChoices(Res.WallCondition.name(), new Res[] 
				{ Res.Freeze, Res.Stick, Res.Disappear });
		}
		else
		{
			// Any formulation other than Massless, Newtonian included, also offers Bounce.
			builder.setChoices(Res.WallCondition.name(), new Res[] 
				{ Res.Bounce, Res.Freeze, Res.Stick, Res.Disappear });
		}

		// The contact choice does not depend on formulation.
		builder.setChoices(Res.WallContactCondition.name(), new Res[] 
			{ Res.UseWallCond, Res.IgnoreWall });
	}

	public EquationDisplay createFormulation(StudyFeature studyfeature, PhysicsFeature physicsfeature, ApplMode app)
	{
		return new WallConditionEquations(studyfeature, physicsfeature,
			app);
	}

	/**
	 * Returns an empty array, so no child features are created under a wall.
	 */
	public ApplFeature[] getChildFeatures(ApplMode app)
	{
		return new ApplFeature[0];
	}
}
