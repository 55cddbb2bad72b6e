/*
 * Supplies the option list for a particle interface: a single choice list named after the
 * formulation resource, offering Newtonian and Massless with Newtonian as the default. The
 * anonymous list subclass declares which feature types depend on the chosen value.
 * FullFormulationOptions and OutOfPlaneFormulationOptions call this method before appending their
 * own options, while the momentum mode replaces it.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplProperties;
import com.zentaria.applapi.ApplProperty;
import com.zentaria.applapi.dependencies.FeatureDependency;
import com.zentaria.applapi.dependencies.PropertyDependency;
import com.zentaria.applapi.properties.ListProperty;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.physics.PhysicsProp;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.transport.features.common.FeatureTypeDependency;

import java.util.ArrayList;

public class FormulationOptions extends ApplProperties {

	protected void addExtraOptions(ArrayList<ApplProperty> l, Appl appl) {
	}

	@Override
	protected void addFormulationOptions(ArrayList<ApplProperty> l, Appl appl) {
		l.add(new ListProperty(ParticleDB.Res.Formulation.name(), ParticleDB.Res.Formulation.descr(),
				new ParticleDB.Res[] {ParticleDB.Res.Newtonian, ParticleDB.Res.Massless}, ParticleDB.Res.Newtonian, appl,
				new SDimType[0]){

            // Both dependencies are keyed by the formulation property name: one targets the Wall
            // feature type and the other the VariableDB.ApiRes.F type. A FeatureDependency array
            // can be returned as PropertyDependency[] because Java arrays are covariant.
            protected PropertyDependency[] createDependencies(Appl appl, PhysicsProp p) {
                FeatureDependency[] ff = new FeatureDependency[2];
                ff[0] = new FeatureTypeDependency(ParticleDB.Res.Formulation.name(), appl, ParticleDB.Res.Wall.name());
                ff[1] = new FeatureTypeDependency(ParticleDB.Res.Formulation.name(), appl, VariableDB.ApiRes.F.name());
                return ff;
            }
		});
	}

}
