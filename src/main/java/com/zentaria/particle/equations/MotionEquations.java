/*
 * Assembles the equations of motion shown for particle tracing. The interface's Formulation value
 * selects one set: Newtonian, Hamiltonian, Lagrangian or Massless. Optional equations for particle
 * temperature and particle mass are then appended when those properties are enabled. Each builder
 * is finished with complete(noEquationView), so the same flag governs every equation and also
 * gates the extra Hamiltonian definitions.
 */
package com.zentaria.particle.equations;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

import java.util.Vector;

public class MotionEquations extends EquationDisplay
{
    /**
     * physFeat may be null; it is only read inside the Hamiltonian branch, and only after a null
     * check.
     */
    public MotionEquations(final StudyFeature study, final boolean noEquationView, final ApplMode app, final PhysicsFeature physFeat) {
        final Vector<EquationBuilder> eqs = new Vector<EquationBuilder>();
        final String form = app.getModelApplProp(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name());
        final EquationBuilder eq1 = new EquationBuilder();
        final EquationBuilder eq2 = new EquationBuilder();
        // With an unrecognised formulation none of these branches runs, and eq1 is still added
        // below as an empty builder.
        if (form.equals(ParticleDB.Res.Newtonian.name())) {
            eq1.appendFraction("d(" + ParticleDB.Var.mp.symbol() + ParticleDB.Var.v.symbol() + ")", "dt");
            eq1.append(" = ").append(ParticleDB.Var.Ft.symbol());
        }
        else if (form.equals(ParticleDB.Res.Hamiltonian.name())) {
            // Hamiltonian form splits motion into two first-order equations, dq/dt = v_h and dp/dt
            // = F_h, so it is the only case that fills eq2.
            eq1.appendFraction("d" + ParticleDB.Var.q.symbol(), "dt");
            eq1.append(" = ").append(ParticleDB.Var.vh.symbol());
            eq2.appendFraction("d" + ParticleDB.Var.p.symbol(), "dt");
            eq2.append(" = ").append(ParticleDB.Var.Fh.symbol());
            // The "where" lines defining v_h = ∂H/∂p and F_h = -∂H/∂q are appended only when all
            // three hold: noEquationView is set, a feature is given, and the Hamiltonian is
            // specified directly.
            if (noEquationView && physFeat != null) {
                // This string is compared with equals, so when this path runs the feature must
                // supply a non-null value.
                final String s = physFeat.getString(ParticleDB.Res.SpecifyHamiltonian.name());
                if (s.equals(ParticleDB.Res.Directly.name())) {
                    eq1.newLine().append("\\textrm{where}");
                    eq1.newLine().append(ParticleDB.Var.vh.symbol()).append(" = ");
                    eq1.appendPartialDerivative(ParticleDB.Var.H.symbol(), ParticleDB.Var.p.symbol());
                    eq2.newLine().append("\\textrm{where}");
                    eq2.newLine().append(ParticleDB.Var.Fh.symbol()).append(" = ");
                    eq2.append("-").appendPartialDerivative(ParticleDB.Var.H.symbol(), ParticleDB.Var.q.symbol());
                }
            }
        }
        else if (form.equals(ParticleDB.Res.Lagrangian.name())) {
            // Renders the Euler–Lagrange form d/dt(∂L/∂v) = ∂L/∂q as a single equation.
            eq1.appendFraction("d", "dt").append("(");
            eq1.appendPartialDerivative(ParticleDB.Var.L.symbol(), ParticleDB.Var.v.symbol()).append(")");
            eq1.append(" = ").appendPartialDerivative(ParticleDB.Var.L.symbol(), ParticleDB.Var.q.symbol());
        }
        else if (form.equals(ParticleDB.Res.Massless.name())) {
            eq1.appendFraction("d" + ParticleDB.Var.q.symbol(), "dt");
            eq1.append(" = ").append(ParticleDB.Var.v.symbol());
        }
        // eq1 is added for every formulation and so always occupies the first slot.
        eqs.add(eq1.complete(noEquationView));
        // eq2 was built for all formulations but holds content only for Hamiltonian, so it is
        // skipped otherwise.
        if (form.equals(ParticleDB.Res.Hamiltonian.name())) {
            eqs.add(eq2.complete(noEquationView));
        }
        // Adds a lumped heat balance, rendered as m_p C_p dT_p/dt = h A_p (T - T_p).
        if (ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleTemperature)) {
            final String tp = ParticleDB.Var.Tp.symbol();
            final String cp = ParticleDB.Var.Cp.symbol();
            final String mp = ParticleDB.Var.mp.symbol();
            final String h = ParticleDB.Var.h.symbol();
            final String ap = ParticleDB.Var.Ap.symbol();
            final EquationBuilder eq3 = new EquationBuilder().append(mp + cp).appendFraction("d" + tp, "dt");
            eq3.append(" = ").append(h + ap + "(T-" + tp + ")");
            eqs.add(eq3.complete(noEquationView));
        }
        // Adds the mass balance dm_p/dt = R, using the accretion-rate symbol.
        if (ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleMass)) {
            final String rp = ParticleDB.Var.Rp.symbol();
            final String mp2 = ParticleDB.Var.mp.symbol();
            final EquationBuilder eq4 = new EquationBuilder().appendFraction("d" + mp2, "dt");
            eq4.append(" = ").append(rp);
            eqs.add(eq4.complete(noEquationView));
        }
        // Final order is motion equation(s), then temperature, then mass. For example, Hamiltonian
        // with both options yields four entries.
        this.setEquations(eqs.toArray(new EquationBuilder[0]));
    }
}
