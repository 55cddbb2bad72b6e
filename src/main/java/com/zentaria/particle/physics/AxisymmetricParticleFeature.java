/*
 * Wall condition feature confined to the symmetry axis of 2D axisymmetric models; it keeps the
 * inherited wall choices, defaults and equations, allows one instance only, and narrows the
 * domains to axis boundaries.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.SDimType;

public class AxisymmetricParticleFeature extends WallConditionFeature 
{
	public AxisymmetricParticleFeature(IApplMode modelApplMode)
	{
	  super(VariableDB.ApiRes.AxialSymmetry, modelApplMode);
	}

	public boolean isSingletonFeature() 
	{
		return true;
	}

	public SDimType[] getSpaceDimensions()
	{
		return new SDimType[] { SDimType.AXI2D };
	}

	@Override
	public DomainType[] getDomainTypes(int sdim, ApplMode app)
	{
		return new DomainType[] { DomainType.AXIS_BOUNDARY };
	}

}
