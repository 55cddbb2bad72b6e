/*
 * Sets the initial momentum of released particles from one of two options and passes it to the
 * shared RecordFeature helper. The Maxwellian option hands over a count M and a per-dimension
 * spread expression built from T0. The other option defines a per-feature v0 vector, reduces it to
 * planar components, and scales it by the particle mass for the first-order formulation. All work
 * happens in apply, and finish does nothing.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class InitialVelocityFeature
implements VariableProvider {
    /**
     * The helper receives every result of apply; this class keeps no other state.
     */
    private RecordFeature helper;

    public InitialVelocityFeature(RecordFeature aphelper) {
        this.helper = aphelper;
    }

    @Override
    public void finish(Appl2Model model, ApplMode app, PhysicsFeature physicsfeat) {
    }

    @Override
    public void apply(Appl2Model model, ApplMode app, PhysicsFeature physicsfeat) {
        // The formulation string decides the form of the momentum, either velocity or mass-scaled.
        String formulation = ParticleModelUtil.getEquationOrder(app.getModelApplMode());
        if (physicsfeat.getString(ParticleDB.Res.InitialVelocity.name()).equals(ParticleDB.Res.Maxwellian.name())) {
            this.helper.setMomType("maxwellian");
            String mpstr = physicsfeat.getString(ParticleDB.Var.M.name());
            // M is passed to the helper as the unevaluated string from the settings.
            this.helper.setNMomPerDim(mpstr);
            String T0str = physicsfeat.getString(ParticleDB.Var.T0.name());
            // T0 must be defined on the particle selection before the next line can read its
            // variable expression.
            model.defineVariable(ParticleDB.Var.T0, new Expression(T0str), ParticleModelUtil.createParticleSelection(app), new Appl2Model.VarAssign[0]);
            String Tvar = ParticleModelUtil.getVariableExpression(model, app, physicsfeat, ParticleDB.Var.T0);
            String mpvar = ParticleModelUtil.getVariableExpression(model, app, physicsfeat, ParticleDB.Var.mp);
            Expression kb = model.constant(PhysicalConstantID.BOLTZMANN_CONSTANT);
            // For the second-order formulation the spread is kb·T0/mp. For example, T0 = 300 K and
            // mp = 1E-26 kg give about 4.14E5 m²/s².
            String maxwevarstr = kb.times(Tvar).divide(mpvar).toString().trim();
            if (formulation.equals(ParticleDB.Res.firstorder.name())) {
                // For the first-order formulation the spread becomes kb·mp·T0, so the velocity
                // form is replaced by a mass-scaled one.
                maxwevarstr = kb.times(mpvar).times(Tvar).toString().trim();
            }
            this.helper.setMomVarPerDim(maxwevarstr);
        } else {
            Selection particlesel = ParticleModelUtil.createParticleSelection(app);
            // v0 is read as a vector with as many components as the space dimension of the current
            // frame.
            Expression v0vals = new Expression(app.getSDim(model.frameKind()), null, physicsfeat.getStringArray(ParticleDB.Var.v0.name()));
            // The suffix "_" plus the feature tag gives each instance its own v0 variable. The
            // read on the next line must use the same suffix.
            model.defineVariable(ParticleDB.Var.v0, "_" + physicsfeat.tag(), v0vals, particlesel, new VariableInfo[]{model.varInfo()});
            String[] v0comps = ParticleModelUtil.toPlanarComponents(app, ParticleModelUtil.getVariableValuesFor(model, app, physicsfeat, ParticleDB.Var.v0, "_" + physicsfeat.tag()));
            String mpstr = ParticleModelUtil.getVariableExpression(model, app, physicsfeat, ParticleDB.Var.mp);
            if (formulation.equals(ParticleDB.Res.firstorder.name())) {
                // the first-order formulation scales the components by the particle mass
                for (int dim = 0; dim < v0comps.length; ++dim) {
                    // The scaling is done by string concatenation, so each component becomes an
                    // expression such as "v0x*mp".
                    v0comps[dim] = v0comps[dim] + "*" + mpstr;
                }
            }
            this.helper.setMomentum(v0comps, formulation);
        }
    }
}
