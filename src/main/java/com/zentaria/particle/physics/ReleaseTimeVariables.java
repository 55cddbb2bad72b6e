package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.LayoutBuilder;
import com.zentaria.model.param.DoubleArraySpec;
import com.zentaria.particle.util.ParticleDB;

/**
 * Release time rt: an array input in seconds, plus a matching output.
 */
public class ReleaseTimeVariables implements FeatureProvider {

	public void defineInputs(LayoutBuilder builder, ApplMode app) {
	}

	public void setDefaults(LayoutBuilder builder, ApplMode app) {
	}

	public void defineOutputs(LayoutBuilder builder, ApplMode app) {
		builder.addOutput(ParticleDB.Var.rt.descr(),
				new String[] {ParticleDB.Var.rt.name()}).finish();
	}

	public void defineLabels(LayoutBuilder builder, ApplMode app) {
		// An array input, so several release times can be entered, all in seconds.
		builder.addArrayInput(ParticleDB.Var.rt.name(), new DoubleArraySpec(
				ParticleDB.Var.rt.descr())).setUnit("s").annotate().commit();
	}

	public void defineOptions(LayoutBuilder builder, ApplMode app) {
	}

}
