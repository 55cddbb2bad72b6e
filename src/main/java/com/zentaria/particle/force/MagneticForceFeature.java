/*
 * Computes a force qe·Z·(v × B) from a magnetic flux density input and adds it into Ft.
 * getFeatureProviders supplies the B input, addParameters defines the MultiplyForceByPhaseAngle
 * and UsePPR flags, and setupSettings places them in two sections. addModelVariables can wrap B
 * with ppr before the cross product and can pass the finished force through a frequency-domain
 * phase step. createFormulation renders the matching equation.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class MagneticForceFeature extends ParticleForceBase {
    /**
     * <p>Constructor for MagneticForceFeature.</p>
     *
     * @param mode a {@link com.zentaria.model.applapi.IApplMode} object
     */
    public MagneticForceFeature(IApplMode mode) {
        super(ParticleDB.Res.MagneticForce, mode);
    }

    /** {@inheritDoc} */
    @Override
    public FeatureProvider[] getFeatureProviders() {
        PhysicalQuantityInput mfdInput;
        // B defaults to three zero components, is editable, and has input matching set to Disable.
        mfdInput = new PhysicalQuantityInput(PhysicalQuantityID.MAGNETICFLUXDENSITY, new String[][]{{"0"}, {"0"}, {"0"}});
        mfdInput.setEditable(true);
        mfdInput.setMatch(FeatureInputEvent.Match.Disable);
        return new FeatureProvider[]{this, mfdInput};
    }

    /** {@inheritDoc} */
    @Override
    public void addModelVariables(Appl2Model model, ApplMode app, PhysicsFeature feature) {
        Expression mfd;
        Expression fm, vt, z, qe;
        mfd = model.featureExpression(InputVariableUtil.inputName(feature, PhysicalQuantityID.MAGNETICFLUXDENSITY), feature);
        vt = model.variable(ParticleDB.Var.v);
        z = model.variable(ParticleDB.Var.Z);
        // qe times Z scales the cross product; for Z = 2 the factor is about 3.2e-19.
        qe = model.constant(PhysicalConstantID.ELEMENTARY_CHARGE);
        if (feature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
            // ppr is applied to B, before the cross product, only when UsePPR is "1".
            mfd = mfd.apply("ppr");
        }
        fm = qe.times(z).times(vt.cross(mfd));
        if (feature.getString(ParticleDB.Res.MultiplyForceByPhaseAngle.name()).equals("1")) {
            // The phase step wraps the finished force after the cross product and runs only for
            // the flag value "1".
            fm = ParticleModelUtil.applyFrequencyDomainPhase(model, app, feature, fm);
        }
        // Only Ft receives this force, added with ADD; no separate variable is defined for it.
        ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.Ft, fm, Appl2Model.VarAssign.ADD);
    }

    /** {@inheritDoc} */
    @Override
    public EquationDisplay createFormulation(StudyFeature study, PhysicsFeature feature, ApplMode app) {
        EquationBuilder eq = new EquationBuilder();
        eq.append(ParticleDB.Var.F.symbol()).append(" = ").append(ParticleDB.Var.Z.symbol());
        eq.append(PhysicalConstantID.ELEMENTARY_CHARGE.symbol()).append("(").append(ParticleDB.Var.v.symbol());
        // B is written as a literal bold symbol rather than taken from the input variable's name.
        EquationBuilder mfd = new EquationBuilder("\\mathbf{B}");
        // Any flag value other than "0" renders the time-harmonic form of B, while
        // addModelVariables applies the factor only for "1".
        if (feature.getString(ParticleDB.Res.MultiplyForceByPhaseAngle.name()).equals("0")) {
            eq.appendCross(mfd.toString());
        } else {
            // The exponent uses the symbol of VariableDB.ApiVar.h together with j and t.
            eq.appendCross("\\textrm{real}(").appendEquation(mfd).append("\\textrm{e}").appendSuperscript("j" + VariableDB.ApiVar.h.symbol() + " t").append(")");
        }
        eq.append(")");
        return new EquationDisplay(eq);
    }

    /** {@inheritDoc} */
    @Override
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
    }

    /** {@inheritDoc} */
    @Override
    public void setDefaults(SettingsBuilder builder, ApplMode app) {
    }

    /** {@inheritDoc} */
    @Override
    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        // The first section pairs the B selector entry (e suffix) with B itself; the second
        // gathers both flags under the ApiRes.h description.
        builder.addGroup(ParticleDB.Res.MagneticForce.descr(), new String[]{PhysicalQuantityID.MAGNETICFLUXDENSITY.varName() + VariableDB.ApiRes.e.name(), PhysicalQuantityID.MAGNETICFLUXDENSITY.varName()}).asSection();
        builder.addGroup(VariableDB.ApiRes.h.descr(), new String[]{ParticleDB.Res.MultiplyForceByPhaseAngle.name(), ParticleDB.Res.UsePPR.name()}).asSection();
    }

    /** {@inheritDoc} */
    @Override
    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addParameterSpec(ParticleDB.Res.MultiplyForceByPhaseAngle.name(), new BooleanSpec(ParticleDB.Res.MultiplyForceByPhaseAngle.descr()));
        builder.addParameterSpec(ParticleDB.Res.UsePPR.name(), new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
    }

    /** {@inheritDoc} */
    @Override
    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
    }
}
