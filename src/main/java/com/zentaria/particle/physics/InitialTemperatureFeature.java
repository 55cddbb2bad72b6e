/*
 * Settings for the initial particle temperature Tp0: one parameter with a 293.15 K default, placed
 * in its own section.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

public class InitialTemperatureFeature implements FeatureProvider
{
	public void setupOptions(SettingsBuilder builder, ApplMode app)
	{
		// The Tp0 section, keyed by the same description used in setupSettings, is shown only
		// while ComputeParticleTemperature is set to 1.
		builder.addActivation(app, Res.ComputeParticleTemperature.name(), Var.Tp0.descr(),
			Res.ComputeParticleTemperature.name(), new String[] { "1" }, false);
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app)
	{
		builder.setDefault(Var.Tp0.name(),  "293.15[K]");
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app)
	{
		builder.addGroup(Var.Tp0.descr(), new String[] { Var.Tp0.name() }).asSection();
	}

	public void addParameters(SettingsBuilder builder, ApplMode app)
	{
		builder.addParameter(Var.Tp0);
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app)
	{
	}
}
