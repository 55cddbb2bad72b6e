/*
 * Supplies the settings for one per-particle array value, whose length always follows the particle
 * names reported for the model's application mode. setDefaults fills each entry with "0" and gives
 * entry i the symbol \textrm{name_i}_{0}. setupSettings places the array in its own section.
 * addParameters registers a vector parameter of the same length, plus a symbol provider that
 * rebuilds those symbols when there is at least one name. setupOptions and setupResourceOptions
 * add nothing.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplSymbolProvider;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.ApplSymbol;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.param.VectorSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

import java.util.Arrays;

public class AuxArrayFeature implements FeatureProvider {

	@Override
	public void setupOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}

	@Override
	public void setDefaults(SettingsBuilder dialogSetup, ApplMode p) {
		String[] names = ParticleModelUtil.getParticleNames(p.getModelApplMode());
		String[] values = new String[names.length];
		// With names {A, B}, values becomes {"0","0"} and symbols becomes {\textrm{A}_{0},
		// \textrm{B}_{0}}.
		Arrays.fill(values, "0");
		String[] symbols = new String[names.length];
		for(int i=0; i<names.length;i++){
			symbols[i] = "\\textrm{"+names[i]+"}_{0}";
		}
		dialogSetup.setDefaultArray(ParticleDB.Var.aux0.name(), values);
		dialogSetup.c(ParticleDB.Var.aux0.name()).setSymbol(symbols);
	}

	@Override
	public void setupSettings(SettingsBuilder dialogSetup, ApplMode p) {
		String[] names = ParticleModelUtil.getParticleNames(p.getModelApplMode());
		// The array's length passed here comes from the same name list, so it matches the defaults
		// set above.
		dialogSetup.addGroup(ParticleDB.Var.aux0.name()+"_array",
				new String[]{ParticleDB.Var.aux0.name()}).a(names.length).b(ParticleDB.Var.aux0.descr()+":");
		dialogSetup.addGroup(ParticleDB.Var.aux0.descr(),
				new String[]{ParticleDB.Var.aux0.name()+"_array"}).asSection();
	}

	@Override
	public void addParameters(SettingsBuilder dialogSetup, ApplMode p) {
		String[] names = ParticleModelUtil.getParticleNames(p.getModelApplMode());
		ParamSpec spec = dialogSetup.addParameterSpec(ParticleDB.Var.aux0.name(),
				new VectorSpec(names.length,ParticleDB.Var.aux0.descr()));
		// An empty name list gets a different annotation and no symbol provider, because there are
		// no rows to label.
		if(names.length == 0){
			spec.annotate().U();
		}else{
			spec.annotate().Z().a();
			spec.setSymbolProvider(new IApplSymbolProvider() {
				
				@Override
				public ApplSymbol getSymbol(ParameterContainer param, int row) {
					// Names are read again from the feature's own application mode at lookup time,
					// so a row past the current list gets an empty symbol instead of an index
					// error.
					String[] names = ParticleModelUtil.getParticleNames(((PhysicsFeature)param).getApplmode());
					if(names.length > row){
						return new ApplSymbol("\\textrm{"+names[row]+"}_{0}");
					}
					return new ApplSymbol("");
				}
			});
		}
	}

	@Override
	public void setupResourceOptions(SettingsBuilder dialogSetup, ApplMode p) {
	}
}
