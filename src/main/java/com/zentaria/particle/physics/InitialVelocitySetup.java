/*
 * Registers the initial velocity section of the particle settings, where the user either types v0
 * as an expression or samples it from a Maxwellian using a count M and temperature T0. The keys of
 * the two conditions in setupOptions match the two pages stacked in setupSettings, so the
 * InitialVelocity choice decides which page is seen. setupResourceOptions drops the Maxwellian
 * choice in fluid particle tracing. The section is shown only for the Newtonian, Hamiltonian and
 * Lagrangian formulations.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

import java.util.Vector;

public class InitialVelocitySetup implements FeatureProvider {
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
        builder.addCondition(ParticleDB.Res.Maxwellian.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.InitialVelocity.name(), new String[]{ParticleDB.Res.Maxwellian.name()}, false);
        builder.addCondition(ParticleDB.Res.Expression.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.InitialVelocity.name(), new String[]{ParticleDB.Res.Expression.name()}, false);

        // Any formulation not in this list, for example Massless, hides the whole initial velocity
        // section.
        builder.addActivation(app, ParticleDB.Res.Formulation.name(), ParticleDB.Res.InitialVelocity.descr(), ParticleDB.Res.Formulation.name(), new String[]{ParticleDB.Res.Newtonian.name(), ParticleDB.Res.Hamiltonian.name(), ParticleDB.Res.Lagrangian.name()}, false);
    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        // M and T0 get defaults even while Expression is selected, so switching to Maxwellian
        // starts with 50 and 293.15 K.
        builder.setDefault(ParticleDB.Var.M.name(), "50");
        // Expression is added unconditionally in setupResourceOptions, so this default is valid
        // even when Maxwellian is left out.
        builder.setDefault(ParticleDB.Res.InitialVelocity.name(), ParticleDB.Res.Expression.name());
        builder.setDefault(ParticleDB.Var.T0.name(), "293.15[K]");
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        builder.addGroup(ParticleDB.Res.Expression.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.v0.name()});
        builder.addGroup(ParticleDB.Res.Maxwellian.name() + VariableDB.ApiRes.b.name(), new String[]{ParticleDB.Var.M.name(), ParticleDB.Var.T0.name()});

        // Expression is placed first in the stack and Maxwellian second; the condition on each
        // page decides which one shows.
        builder.addGroup(ParticleDB.Res.InitialVelocity.name() + "_stack", new String[]{ParticleDB.Res.Expression.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Maxwellian.name() + VariableDB.ApiRes.b.name()}).asStack();

        builder.addGroup(ParticleDB.Res.InitialVelocity.descr(), new String[]{ParticleDB.Res.InitialVelocity.name(), ParticleDB.Res.InitialVelocity.name() + "_stack"}).asSection();
    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addChoice(ParticleDB.Res.InitialVelocity.name(), ParticleDB.Res.InitialVelocity.descr());
        builder.addParameter(ParticleDB.Var.T0);
        builder.addParameter(ParticleDB.Var.M);

        // The returned spec is kept so that v0 can be annotated as a spatial vector.
        ParamSpec v = builder.addParameter(ParticleDB.Var.v0);
        final boolean isOOP = ParticleModelUtil.isOutOfPlaneIncluded(app);
        // With out-of-plane included, v0 gets its out-of-plane component too; without it, only the
        // in-plane components show.
        v.annotate().asVector().spatialOutOfPlane(isOOP);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
        // A Vector collects the allowed values, because how many there are depends on the tracing
        // mode.
        Vector<ResourceDataBase> resources = new Vector<ResourceDataBase>();
        resources.add(ParticleDB.Res.Expression);


        // For fluid particle tracing the list is only Expression; all other modes also offer
        // Maxwellian.
        if(ParticleModelUtil.isNotFluidParticleTracing(app)) {
            resources.add(ParticleDB.Res.Maxwellian);
        }
        builder.setChoices(ParticleDB.Res.InitialVelocity.name(),
                resources.toArray(new ResourceDataBase[0]));
    }
}
