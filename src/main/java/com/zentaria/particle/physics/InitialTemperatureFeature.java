package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplContext;
import com.zentaria.applapi.ParameterBuilder;
import com.zentaria.applapi.ParameterProvider;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

/**
 * Parameters for the initial particle temperature Tp0, which defaults to 293.15 K.
 */
public class InitialTemperatureFeature implements ParameterProvider
{
	public void defineActivations(ParameterBuilder prov, ApplContext arg1)
	{
		// Tp0 is shown only while the particle temperature switch equals 1.
		prov.addActivation(arg1, Res.ComputeParticleTemperature.name(), Var.Tp0.descr(),
			Res.ComputeParticleTemperature.name(), new String[] { "1" }, false);
	}

	public void defineDefaults(ParameterBuilder builder, ApplContext arg1)
	{
		builder.setDefault(Var.Tp0.name(),  "293.15[K]");
	}

	public void defineGroups(ParameterBuilder builder, ApplContext arg1)
	{
		builder.addGroup(Var.Tp0.descr(), new String[] { Var.Tp0.name() }).asSection();
	}

	public void defineParameters(ParameterBuilder builder, ApplContext arg1)
	{
		builder.addParameter(Var.Tp0);
	}

	public void defineAllowedValues(ParameterBuilder arg0, ApplContext arg1)
	{
	}
}
