/*
 * Momentum-based particle mode that keeps the base defaults, events and "pt" prefix. It widens the
 * formulation choice, adds a momentum field beside position, and appends
 * FormulationPropertiesFeature to the basic feature list. ParticleApplBase and
 * ParticleMomentumAppl both select it.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.ApplField;
import com.zentaria.applapi.ApplProperties;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.applapi.VectorApplField;
import com.zentaria.applapi.dependencies.FeatureDependency;
import com.zentaria.applapi.dependencies.PropertyDependency;
import com.zentaria.applapi.properties.ListProperty;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsProp;
import com.zentaria.particle.physics.FormulationPropertiesFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.transport.features.common.FeatureTypeDependency;

import java.util.ArrayList;

public class ParticleMomentumMode extends ParticleModeBase {

	@Override
	protected ApplProperties createOptions(Appl appl) {
		return new FormulationOptions() {
			@Override
			protected void addFormulationOptions(ArrayList<ApplProperty> l, Appl appl) {
				l.add(new ListProperty(ParticleDB.Res.Formulation.name(), ParticleDB.Res.Formulation.descr(),
						new ParticleDB.Res[] {ParticleDB.Res.Newtonian, ParticleDB.Res.Lagrangian, ParticleDB.Res.Massless, ParticleDB.Res.Hamiltonian}, ParticleDB.Res.Newtonian, appl, new SDimType[0]){

					protected PropertyDependency[] createDependencies(Appl appl, PhysicsProp p) {
						FeatureDependency[] ff = new FeatureDependency[2];
						ff[0] = new FeatureTypeDependency(ParticleDB.Res.Formulation.name(), appl, ParticleDB.Res.Wall.name());
						ff[1] = new FeatureTypeDependency(ParticleDB.Res.Formulation.name(), appl, VariableDB.ApiRes.F.name());
						return ff;
					}

				});
			}
		};
	}

    @Override
    protected IApplField[] createFields(Appl appl) {
    	// Position comes first and momentum second in the returned array, and both are vector
    	// fields on the same physics.
    	VectorApplField field = new VectorApplField(appl.getModelApplMode(), PhysicalQuantityID.POSITION);
    	VectorApplField fieldMom = new VectorApplField(appl.getModelApplMode(), PhysicalQuantityID.MOMENTUM);
    	return new ApplField[] {field, fieldMom};
    }

	@Override
	protected ApplFeatureSet createSettings(Appl appl) {
		return new ParticleBasicFeatureSetup() {
			@Override
			protected ApplFeature[] createFeatureList(Appl appl) {
				// The basic list and a one-element array holding FormulationPropertiesFeature are
				// joined into one array with the new feature last. The cast narrows the result of
				// concat to ApplFeature[].
				return (ApplFeature[]) com.zentaria.util.methods.ArrayUtil.concat(new ApplFeature[][]{super.createFeatureList(appl), {new FormulationPropertiesFeature(appl)}});
			}
		};
	}
}
