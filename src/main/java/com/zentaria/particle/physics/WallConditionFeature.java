package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplContext;
import com.zentaria.applapi.ApplFeatureBase;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.EquationContribution;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ParameterBuilder;
import com.zentaria.applapi.ParameterProvider;
import com.zentaria.applapi.VariableDefinition;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.WallConditionEquations;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * Boundary condition for particles reaching walls. Subclasses reuse it by passing their own
 * resource and narrowing the domain types or dimensions.
 */
public class WallConditionFeature extends ApplFeatureBase implements ParameterProvider
{
	public WallConditionFeature(ResourceDataBase resource, IApplMode applmode)
	{
	  super(resource, applmode);
	}

	protected int[] getSpatialDimensions(ApplContext phinst, int index)
	{
		// Boundaries have one dimension less than the geometry, for example 2 in a 3D model.
		return new int[] { phinst.getSDimMax() - 1 };
	}

	public EquationContribution[] getContributionFeatures(PhysicsFeature physicsfeature, ApplContext model)
	{
	  return new EquationContribution[0];
	}

	public IApplFeature.Type getType()
	{
	  return IApplFeature.Type.EXCLUSIVE;
	}

	public VariableDefinition[] getInterfaceFeatures(PhysicsFeature physicsfeature, ApplContext model)
	{
	  return new VariableDefinition[0];
	}

	public LicenseType[] licenseRequirements()
	{
	  // Requires the particle tracing license, and subclasses inherit this requirement.
	  return new LicenseType[] { LicenseType.PARTICLE_TRACING };
	}

	protected ParameterProvider[] getProviders()
	{
	  return new ParameterProvider[] { this };
	}

	public DomainType[] getDomainTypes(int physicsfeature, ApplContext model)
	{
	  return new DomainType[] { DomainType.EXTERIOR_BOUNDARY, DomainType.INTERIOR_BOUNDARY,
			DomainType.AXIS_BOUNDARY };
	}


	public void defineActivations(ParameterBuilder arg0, ApplContext arg1)
	{
	}

	public void defineDefaults(ParameterBuilder builder, ApplContext arg1)
	{
		// Freeze is allowed for both formulations, so this default stays valid whichever
		// formulation is chosen.
		builder.setDefault(Res.WallCondition.name(), Res.Freeze.name());
		builder.setDefault(Res.WallContactCondition.name(), Res.UseWallCond.name());
	}

	public void defineGroups(ParameterBuilder arg0, ApplContext arg1)
	{
	}

	public void defineParameters(ParameterBuilder builder, ApplContext arg1)
	{
		builder.addParameter(Res.WallCondition.name(), Res.WallCondition.descr());
		// Wall contact defaults to following the wall condition and is shown only as an advanced
		// setting.
		builder.addParameter(Res.WallContactCondition.name(), Res.WallContactCondition.descr()).annotate().markAdvanced();
	}

	public void defineAllowedValues(ParameterBuilder builder, ApplContext model)
	{
		// Massless particles cannot bounce off walls
		if (ParticleModelUtil.getFormulation(model.getModelApplMode()).equals(Res.Massless.name()))
		{
			builder.setAllowedValues(Res.WallCondition.name(), new Res[] 
				{ Res.Freeze, Res.Stick, Res.Disappear });
		}
		else
		{
			builder.setAllowedValues(Res.WallCondition.name(), new Res[] 
				{ Res.Bounce, Res.Freeze, Res.Stick, Res.Disappear });
		}

		// The contact choices do not depend on the formulation.
		builder.setAllowedValues(Res.WallContactCondition.name(), new Res[] 
			{ Res.UseWallCond, Res.IgnoreWall });
	}

	public EquationDisplay createStudyHandler(StudyFeature studyfeature, PhysicsFeature physicsfeature, ApplContext arg2)
	{
		return new WallConditionEquations(studyfeature, physicsfeature,
			arg2);
	}

	public ApplFeatureBase[] getChildFeatures(ApplContext arg0)
	{
		return new ApplFeatureBase[0];
	}
}
