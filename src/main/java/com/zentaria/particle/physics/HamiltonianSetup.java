package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.particle.util.ParticleDB;

/**
 * Settings for the Hamiltonian formulation. H is given directly, or vh and Fh are given manually.
 */
public class HamiltonianSetup implements FeatureProvider {
    public void setupOptions(SettingsBuilder version, ApplMode app) {
        // Each group shows only while SpecifyHamiltonian equals its resource. The tags must match
        // the group tags in setupSettings.
        version.addCondition(ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.SpecifyHamiltonian.name(), new String[]{ParticleDB.Res.Manually.name()}, false);
        version.addCondition(ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.SpecifyHamiltonian.name(), new String[]{ParticleDB.Res.Directly.name()}, false);

        // The section shows only when the formulation is Hamiltonian.
        version.addActivation(app, ParticleDB.Res.Formulation.name(), ParticleDB.Res.Hamiltonian.descr(), ParticleDB.Res.Formulation.name(), new String[]{ParticleDB.Res.Hamiltonian.name()}, false);
    }

    public void setDefaults(SettingsBuilder version, ApplMode app) {
        // Directly is the default and is also the first choice offered below.
        version.setDefault(ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.Directly.name());
    }

    public void setupSettings(SettingsBuilder version, ApplMode app) {
        // Manually needs vh and Fh; Directly needs H alone.
        version.addGroup(ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.vh.name(), ParticleDB.Var.Fh.name()});
        version.addGroup(ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.H.name()});

        version.addGroup(ParticleDB.Res.SpecifyHamiltonian.name() + "_stack", new String[]{ParticleDB.Res.Directly.name() + VariableDB.ApiRes.b, ParticleDB.Res.Manually.name() + VariableDB.ApiRes.b}).asStack();

        version.addGroup(ParticleDB.Res.Hamiltonian.descr(), new String[]{ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.SpecifyHamiltonian.name() + "_stack"}).asSection();
    }

    public void addParameters(SettingsBuilder version, ApplMode app) {
        version.addChoice(ParticleDB.Res.SpecifyHamiltonian.name(), ParticleDB.Res.SpecifyHamiltonian.descr());
        version.addParameter(ParticleDB.Var.H);
        version.addParameter(ParticleDB.Var.Fh);
        version.addParameter(ParticleDB.Var.vh);
    }

    public void setupResourceOptions(SettingsBuilder version, ApplMode app) {
        version.setChoices(ParticleDB.Res.SpecifyHamiltonian.name(), new ParticleDB.Res[]{ParticleDB.Res.Directly, ParticleDB.Res.Manually});
    }
}
