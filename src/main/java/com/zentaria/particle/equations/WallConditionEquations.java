/*
 * Builds the displayed wall-interaction equations for a feature from its WallCondition setting.
 * The four recognised settings are Stick, Freeze, Bounce and Disappear. Each one renders the
 * post-contact position q' and, where defined, velocity v'. Both builders are always added, so
 * Disappear leaves the second one empty, and an unmatched setting leaves both empty.
 */
package com.zentaria.particle.equations;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;

import java.util.Vector;

public class WallConditionEquations extends EquationDisplay
{
    public WallConditionEquations(final StudyFeature study, final PhysicsFeature physFeat, final ApplMode app) {
        final Vector<EquationBuilder> eqs = new Vector<EquationBuilder>();
        // Compared with equals below, so this must be non-null.
        final String wc = physFeat.getString(ParticleDB.Res.WallCondition.name());
        final EquationBuilder eq1 = new EquationBuilder();
        final EquationBuilder eq2 = new EquationBuilder();
        if (wc.equals(ParticleDB.Res.Stick.name())) {
            // Stick pins the particle to the wall position q_w and zeroes its velocity.
            eq1.append(ParticleDB.Var.q.symbol() + "' = " + ParticleDB.Var.q.symbol() + "_w");
            eq2.append(ParticleDB.Var.v.symbol() + "' = 0");
        }
        else if (wc.equals(ParticleDB.Res.Freeze.name())) {
            // Freeze holds position and velocity at their values q_c and v_c.
            eq1.append(ParticleDB.Var.q.symbol() + "' = " + ParticleDB.Var.q.symbol() + "_c");
            eq2.append(ParticleDB.Var.v.symbol() + "' = " + ParticleDB.Var.v.symbol() + "_c");
        }
        else if (wc.equals(ParticleDB.Res.Bounce.name())) {
            // Specular reflection of the velocity
            eq1.append(ParticleDB.Var.q.symbol() + "' = " + ParticleDB.Var.q.symbol());
            // Renders v' = v - 2(a·v)a, removing twice the velocity component along the vector
            // symbol a, while position is unchanged.
            eq2.append(ParticleDB.Var.v.symbol() + "' = " + ParticleDB.Var.v.symbol() + "-2(");
            eq2.appendDotProduct(VariableDB.ApiVar.a.symbol(), ParticleDB.Var.v.symbol()).append(")" + VariableDB.ApiVar.a.symbol());
        }
        else if (wc.equals(ParticleDB.Res.Disappear.name())) {
            // Disappear only marks the position as NaN; no velocity equation is written, so eq2
            // stays empty.
            eq1.append(ParticleDB.Var.q.symbol() + "' = \\textrm{NaN}");
        }
        // Both builders are added even when empty, so the displayed list always has two entries.
        eqs.add(eq1.build());
        eqs.add(eq2.build());
        this.setEquations(eqs.toArray(new EquationBuilder[0]));
    }
}
