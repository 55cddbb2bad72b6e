/*
 * Builds the displayed initial-condition equations for a particle feature: a position equation q =
 * q_0, and a velocity equation whose form depends on the feature's initial-velocity setting. The
 * velocity equation is always built but only kept when the interface's Formulation is not
 * Massless.
 */
package com.zentaria.particle.equations;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;

import java.util.Vector;

public class InitialConditionEquations extends EquationDisplay
{
    public InitialConditionEquations(final StudyFeature study, final PhysicsFeature physFeat, final ApplMode app) {
        final Vector<EquationBuilder> eqs = new Vector<EquationBuilder>();
        // The comparison below calls equals on this value, so the feature must return a non-null
        // string for this key.
        final String ic = physFeat.getString(ParticleDB.Res.InitialVelocity.name());
        final EquationBuilder eq1 = new EquationBuilder();
        final EquationBuilder eq2 = new EquationBuilder();
        eq1.append(ParticleDB.Var.q.symbol() + " = " + ParticleDB.Var.q.symbol() + "_0");
        // Only an exact Expression match gives v = v_0; any other setting, not just Maxwellian,
        // falls through to the distribution form.
        if (ic.equals(ParticleDB.Res.Expression.name())) {
            eq2.append(ParticleDB.Var.v.symbol() + " = " + ParticleDB.Var.v.symbol() + "_0");
        }
        else {
            // Maxwellian velocity distribution
            final EquationBuilder var = new EquationBuilder(ParticleDB.Var.M.symbol());
            final EquationBuilder pi = new EquationBuilder().appendSqrt("2 \\pi");
            eq2.append(ParticleDB.Var.v.symbol() + " = ").appendFraction(var, pi).append("\\textrm{exp}(-");
            eq2.append(ParticleDB.Var.mp.symbol()).append("\\mathbf{v}_i").appendSuperscript("2");
            eq2.append("/(2").append(PhysicalConstantID.BOLTZMANN_CONSTANT.symbol()).append(ParticleDB.Var.T0.symbol()).append("))");
        }
        eqs.add(eq1.build());
        // Like ic, this value is dereferenced by equals, so the Formulation property must be
        // non-null.
        final String form = app.getModelApplProp(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name());
        if (!form.equals(ParticleDB.Res.Massless.name())) {
            eqs.add(eq2.build());
        }
        // The array order is position first, then velocity when present.
        this.setEquations(eqs.toArray(new EquationBuilder[0]));
    }
}
