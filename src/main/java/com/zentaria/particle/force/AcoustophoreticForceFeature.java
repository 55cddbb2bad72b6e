/*
 * Adds an acoustic radiation force to particle motion as minus the gradient of a potential Urad.
 * Urad is built from the time-averaged squares of a harmonic pressure and of the velocity derived
 * from it. Pressure, fluid density and fluid sound speed come from the input providers in
 * getFeatureProviders. The settings methods offer a Specify choice so the particle stiffness is
 * entered as exactly one of Kp, betap or cp. addModelVariables reads that choice to derive kp and
 * always adds an Ft term, which is zero outside a frequency-domain study.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

public class AcoustophoreticForceFeature
extends ParticleForceBase {
    public AcoustophoreticForceFeature(IApplMode applmode) {
        super(ParticleDB.Res.AcoustophoreticForce, applmode);
    }

    public EquationDisplay createFormulation(StudyFeature studyFeature, PhysicsFeature physicsFeature, ApplMode app) {
        EquationBuilder Urad = new EquationBuilder(ParticleDB.Var.Urad.symbol()).append(" = ");
        Urad.append(ParticleDB.Var.Vp.name()).append("\\[");
        // The displayed force equation is Ft = -∇Urad, the same relation addModelVariables uses to
        // compute Ft.
        EquationBuilder Ft = new EquationBuilder(ParticleDB.Var.Ft.symbol()).append(" = -").appendGradient(ParticleDB.Var.Urad.symbol());
        EquationDisplay disp = new EquationDisplay();
        // The force equation is added before the potential equation, so it is listed first.
        disp.addEquation(Ft);
        disp.addEquation(Urad);
        return disp;
    }

    public boolean useModelInputs() {
        return true;
    }

    @Override
    public LicenseType[] licenseRequirements() {
        return new LicenseType[0];
    }

    @Override
    protected FeatureProvider[] getFeatureProviders() {
        // Pressure has one scalar entry defaulting to "0", so with no other source the potential
        // and the force are both zero.
        PhysicalQuantityInput p = new PhysicalQuantityInput(PhysicalQuantityID.PRESSURE, new String[][]{{"0"}});
        p.setMatch(FeatureInputEvent.Match.Disable);
        // The fluid density defaults to "1" and the sound speed to "343". Both material inputs
        // carry the "Particle" tag and the description of their ParticleDB variable.
        com.zentaria.applapi.util.MaterialPropertyInput rho = new com.zentaria.applapi.util.MaterialPropertyInput(PhysicalQuantityID.DENSITY, new String[][]{{"1"}}, new ResourceDataBase[0]);
        rho.getInputParam().setDescr(ParticleDB.Var.rho.descr());
        rho.setMaterialTag("Particle");
        com.zentaria.applapi.util.MaterialPropertyInput c = new com.zentaria.applapi.util.MaterialPropertyInput(PhysicalQuantityID.SOUNDSPEED, new String[][]{{"343"}}, new ResourceDataBase[0]);
        c.getInputParam().setDescr(ParticleDB.Var.c.descr());
        c.setMaterialTag("Particle");
        // The feature itself comes first in the array, followed by the pressure, sound speed and
        // density inputs.
        return new FeatureProvider[]{this, p, c, rho};
    }

    @Override
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
        // Each activation ties one b-suffixed group to the Specify choice and lists the single
        // value (cp, Kp or betap) it answers to. This lets the three stacked inputs in int_group
        // share one place in the form.
        builder.addActivation(app, ParticleDB.Var.cp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.cp.name()}, false);
        builder.addActivation(app, ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.Kp.name()}, false);
        builder.addActivation(app, ParticleDB.Var.betap.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.betap.name()}, false);
    }

    @Override
    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        // Specify defaults to Kp, so unless the user changes it, addModelVariables takes the Kp
        // branch. The betap default is the reciprocal of the Kp default, about 4.5E-10 1/Pa, so
        // the two defaults agree.
        builder.setDefault(ParticleDB.Res.Specify.name(), ParticleDB.Var.Kp.name());
        builder.setDefault(ParticleDB.Var.Kp.name(), "2.2E9[Pa]");
        builder.setDefault(ParticleDB.Var.betap.name(), "1/(2.2E9[Pa])");
        builder.setDefault(ParticleDB.Var.cp.name(), "3000[m/s]");
    }

    @Override
    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        String Pvar = PhysicalQuantityID.PRESSURE.varName();
        String cvar = ParticleDB.Var.c.name();
        String densvar = ParticleDB.Var.rho.name();
        // Each input gets a b-suffixed group that pairs an e- or d-suffixed entry with the
        // variable itself. The three groups are then nested into featureinputparam_group under the
        // acoustic-properties section.
        builder.addGroup(Pvar + VariableDB.ApiRes.b.name(), new String[]{Pvar + VariableDB.ApiRes.e.name(), Pvar});
        builder.addGroup(cvar + VariableDB.ApiRes.b.name(), new String[]{cvar + VariableDB.ApiRes.d.name(), cvar});
        builder.addGroup(densvar + VariableDB.ApiRes.b.name(), new String[]{densvar + VariableDB.ApiRes.d.name(), densvar});
        builder.addGroup("featureinputparam_group", new String[]{Pvar + VariableDB.ApiRes.b.name(), cvar + VariableDB.ApiRes.b.name(), densvar + VariableDB.ApiRes.b.name()});
        builder.addGroup(ParticleDB.Res.AcousticProperties.descr(), new String[]{"featureinputparam_group"}).asSection();
        builder.addGroup(ParticleDB.Var.cp.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.cp.name()});
        builder.addGroup(ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.Kp.name()});
        builder.addGroup(ParticleDB.Var.betap.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.betap.name()});
        // int_group is built as a stack of the cp, Kp and betap groups, matching the activations
        // in setupOptions.
        builder.addGroup("int_group", new String[]{ParticleDB.Var.cp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Var.betap.name() + VariableDB.ApiRes.b}).asStack();
        builder.addGroup(ParticleDB.Res.AcoustophoreticForce.descr(), new String[]{ParticleDB.Res.Specify.name(), "int_group"}).asSection();
        // The UsePPR checkbox gets its own section. addModelVariables compares its stored value
        // with "1".
        builder.addGroup(VariableDB.ApiRes.h.descr(), new String[]{ParticleDB.Res.UsePPR.name()}).asSection();
    }

    @Override
    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addParameter(ParticleDB.Var.betap);
        builder.addParameter(ParticleDB.Var.cp);
        builder.addParameter(ParticleDB.Var.Kp);
        builder.addChoice(ParticleDB.Res.Specify.name(), ParticleDB.Res.Specify.descr());
        builder.addParameterSpec(ParticleDB.Res.UsePPR.name(), new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
    }

    @Override
    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
        // The first row holds the stored values and the second row holds their display
        // descriptions. The stored values are the exact strings that addModelVariables compares
        // against.
        builder.setChoiceList(ParticleDB.Res.Specify.name(), new String[][]{{ParticleDB.Var.Kp.name(), ParticleDB.Var.betap.name(), ParticleDB.Var.cp.name()}, {ParticleDB.Var.Kp.descr(), ParticleDB.Var.betap.descr(), ParticleDB.Var.cp.descr()}});
    }

    @Override
    public void addModelVariables(Appl2Model modelHelper, ApplMode app, PhysicsFeature physicsFeature) {
        // Ft starts as "0" so that the final ADD assignment still contributes a well-defined zero
        // term when the study is not frequency-domain.
        Expression Ft = new Expression("0");
        // the force is only defined for a frequency-domain study; otherwise it stays zero
        if (modelHelper.getStudy() != null && modelHelper.getStudy().getNotStudyFeature() != null && modelHelper.getStudy().getNotStudyFeature().getOperationID().equals(ComAnalysisID.Frequency.name())) {
            double freq = modelHelper.getStudy().getNotStudyFeature().getDouble("plist");
            // omega already contains the imaginary unit. For example, a frequency of 1000.0 gives
            // "2*pi*j*1000.0", so dividing by omega divides by jω. This expression is registered
            // under the variable i over the selection.
            Expression omega = new Expression("2*pi*j*" + freq);
            ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, VariableDB.ApiVar.i, omega);
            Expression p = modelHelper.featureExpression(InputVariableUtil.inputName(physicsFeature, PhysicalQuantityID.PRESSURE, new String[0]), physicsFeature);
            Expression rho = ParticleModelUtil.createLocalVariable(modelHelper, app, physicsFeature, PhysicalQuantityID.DENSITY, ParticleDB.Var.rho);
            Expression c = ParticleModelUtil.createLocalVariable(modelHelper, app, physicsFeature, PhysicalQuantityID.SOUNDSPEED, ParticleDB.Var.c);
            Expression rhop = modelHelper.variable(ParticleDB.Var.rhop);
            Expression Vp = modelHelper.variable(ParticleDB.Var.Vp);
            // pav0 = Re(p·conj(p))/2 is the time average of p² for a harmonic pressure. A pressure
            // amplitude of 2 Pa gives 2 Pa².
            Expression pav0 = p.times(p.apply("conj")).apply("real").times("1/2");
            Expression pav = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.pav, pav0);
            // The velocity comes from the linear momentum balance, u = -∇p/(jωρ). It is a vector
            // over the spatial coordinates.
            Expression ugrad = p.gradient(modelHelper.spatialCoordinates()).negate().divide(omega.times(rho));
            // uav0 = Re(u·conj(u))/2 is the time average of |u|².
            Expression uav0 = ugrad.dot(ugrad.apply("conj")).apply("real").times("1/2");
            Expression uav = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.uav, uav0);
            // rhoc2 = ρc². With the default inputs this is 1·343² = 117649.
            Expression rhoc2 = rho.times(c.pow("2"));
            // If Specify matches none of the three names, kp stays at "1".
            Expression kp = new Expression("1");
            if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.Kp.name())) {
                String kpstr = physicsFeature.getString(ParticleDB.Var.Kp.name());
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Kp, new Expression(kpstr));
            } else if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.cp.name())) {
                String cpstr = physicsFeature.getString(ParticleDB.Var.cp.name());
                Expression cp = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.cp, new Expression(cpstr));
                // In the cp branch, kp = rhop·cp². For example, rhop = 1000 kg/m³ and cp = 3000
                // m/s give 9E9 Pa.
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Kp, rhop.times(cp.pow("2")));
            } else if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.betap.name())) {
                String betastr = physicsFeature.getString(ParticleDB.Var.betap.name());
                Expression betap = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.betap, new Expression(betastr));
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Kp, betap.y());
            }
            // facA = 1 - ρc²/Kp. With the default inputs this is 1 - 117649/2.2E9 ≈ 0.99995.
            Expression facA = rhoc2.divide(kp).negate().plus("1");
            // facB = 2(rhop - ρ)/(2·rhop + ρ). With rhop = 1000 and ρ = 1 this is 1998/2001 ≈
            // 0.9985. It is positive for particles denser than the fluid.
            Expression facB = rhop.minus(rho).times("2").divide(rhop.times("2").plus(rho));
            // Urad = Vp·(facA·pav/(2ρc²) - (3/4)·facB·ρ·uav).
            Expression Urad0 = facA.times(pav).divide(rhoc2.times("2")).minus(facB.times(rho).times(uav).times("3").divide("4")).times(Vp);
            // The gradient is taken of the registered Urad variable rather than the raw
            // expression, and the sign is flipped to give Ft = -∇Urad.
            Ft = ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Urad, Urad0).gradient(modelHelper.spatialCoordinates()).negate();
            if (physicsFeature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
                // When UsePPR is checked, the whole force expression is wrapped in ppr.
                Ft = Ft.apply("ppr");
            }
        }
        // ADD sums this term into Ft together with the contributions of the other force features,
        // instead of replacing them.
        ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Ft, Ft, Appl2Model.VarAssign.ADD);
    }
}
