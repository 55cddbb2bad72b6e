/*
 * Registers the Hamiltonian input section of the particle settings: a choice between giving the
 * Hamiltonian directly or giving its parts by hand. The choice's condition keys in setupOptions
 * match the page keys in setupSettings, and setDefaults and setupResourceOptions pick its starting
 * value and allowed values. The whole section is turned on only when the Formulation setting is
 * Hamiltonian.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.particle.util.ParticleDB;

public class HamiltonianSetup implements FeatureProvider {
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
        // Each condition holds when SpecifyHamiltonian has the one listed value, so only one of
        // the two pages is shown at a time.
        builder.addCondition(ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.SpecifyHamiltonian.name(), new String[]{ParticleDB.Res.Manually.name()}, false);
        builder.addCondition(ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.SpecifyHamiltonian.name(), new String[]{ParticleDB.Res.Directly.name()}, false);

        builder.addActivation(app, ParticleDB.Res.Formulation.name(), ParticleDB.Res.Hamiltonian.descr(), ParticleDB.Res.Formulation.name(), new String[]{ParticleDB.Res.Hamiltonian.name()}, false);
    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        // Directly is one of the two values allowed in setupResourceOptions, so the default is
        // always a legal choice.
        builder.setDefault(ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.Directly.name());
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        // The Manually page takes two inputs, vh and Fh, while the Directly page takes only H.
        builder.addGroup(ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.vh.name(), ParticleDB.Var.Fh.name()});
        builder.addGroup(ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.H.name()});

        // The stack holds the two pages, and their conditions make only one visible at a time.
        builder.addGroup(ParticleDB.Res.SpecifyHamiltonian.name() + "_stack", new String[]{ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b, ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b}).asStack();

        // The section shows the selector first and the stack of pages under it.
        builder.addGroup(ParticleDB.Res.Hamiltonian.descr(), new String[]{ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.SpecifyHamiltonian.name() + "_stack"}).asSection();
    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addChoice(ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.SpecifyHamiltonian.descr());
        builder.addParameter(ParticleDB.Var.H);
        builder.addParameter(ParticleDB.Var.Fh);
        builder.addParameter(ParticleDB.Var.vh);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
        builder.setChoices(ParticleDB.Res.SpecifyHamiltonian.name(), new ParticleDB.Res[]{ParticleDB.Res.Directly, ParticleDB.Res.Manually});
    }
}
