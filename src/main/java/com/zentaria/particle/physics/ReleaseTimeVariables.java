/*
 * Supplies the release time setting shared by the inlet and release features. It registers rt as
 * an array of doubles in seconds, so one node can hold several times, and shows it in a section
 * titled by its description. The options, defaults and resource option steps add nothing.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.param.DoubleArraySpec;
import com.zentaria.particle.util.ParticleDB;

public class ReleaseTimeVariables implements FeatureProvider {

	public void setupOptions(SettingsBuilder builder, ApplMode app) {
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app) {
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app) {
		builder.addGroup(ParticleDB.Var.rt.descr(),
				new String[] {ParticleDB.Var.rt.name()}).asSection();
	}

	public void addParameters(SettingsBuilder builder, ApplMode app) {
		// The array spec allows several times; the unit is s, and the spec is annotated and then
		// committed.
		builder.addParameterSpec(ParticleDB.Var.rt.name(), new DoubleArraySpec(
				ParticleDB.Var.rt.descr())).setUnit("s").annotate().commit();
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
	}

}
