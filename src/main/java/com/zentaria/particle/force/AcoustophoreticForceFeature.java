package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.g;
import com.zentaria.applapi.util.ae;
import com.zentaria.applapi.util.t;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * Acoustophoretic force Ft = -grad(Urad), where the radiation potential Urad is built from the
 * time-harmonic pressure, the fluid density and sound speed, and the particle properties.
 */
public class AcoustophoreticForceFeature
extends ParticleForceBase {
    public AcoustophoreticForceFeature(IApplMode applmode) {
        super(ParticleDB.Res.AcoustophoreticForce, applmode);
    }

    public bh a(StudyFeature studyFeature, PhysicsFeature physicsFeature, e betaHelper) {
        g Urad = new g(ParticleDB.Var.Urad.symbol()).a(" = ");
        Urad.a(ParticleDB.Var.Vp.name()).a("\\[");
        g Ft = new g(ParticleDB.Var.Ft.symbol()).a(" = -").e(ParticleDB.Var.Urad.symbol());
        bh disp = new bh();
        disp.a(Ft);
        disp.a(Urad);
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
    protected bf[] c() {
        // Pressure input defaults to 0.
        t p = new t(PhysicalQuantityID.PRESSURE, new String[][]{{"0"}});
        p.a(FeatureInputEvent.Match.Disable);
        // Fluid density defaults to 1 and sound speed to 343, as written.
        com.zentaria.applapi.util.k rho = new com.zentaria.applapi.util.k(PhysicalQuantityID.DENSITY, new String[][]{{"1"}}, new ResourceDataBase[0]);
        rho.g().setDescr(ParticleDB.Var.rho.descr());
        rho.c("Particle");
        com.zentaria.applapi.util.k c = new com.zentaria.applapi.util.k(PhysicalQuantityID.SOUNDSPEED, new String[][]{{"343"}}, new ResourceDataBase[0]);
        c.g().setDescr(ParticleDB.Var.c.descr());
        c.c("Particle");
        // This feature comes first, followed by the pressure, sound speed and density inputs.
        return new bf[]{this, p, c, rho};
    }

    @Override
    public void a(v vhelper, e betaHelper) {
        vhelper.a(betaHelper, ParticleDB.Var.cp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.cp.name()}, false);
        vhelper.a(betaHelper, ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.Kp.name()}, false);
        vhelper.a(betaHelper, ParticleDB.Var.betap.name() + VariableDB.ApiRes.b.name(), ParticleDB.Res.Specify.name(), new String[]{ParticleDB.Var.betap.name()}, false);
    }

    @Override
    public void b(v vhelper, e betaHelper) {
        vhelper.c(ParticleDB.Res.Specify.name(), ParticleDB.Var.Kp.name());
        // Kp is the default Specify choice. The default betap is the reciprocal of the default Kp
        // (both based on 2.2E9 Pa), so switching between the two keeps the same particle.
        vhelper.c(ParticleDB.Var.Kp.name(), "2.2E9[Pa]");
        vhelper.c(ParticleDB.Var.betap.name(), "1/(2.2E9[Pa])");
        vhelper.c(ParticleDB.Var.cp.name(), "3000[m/s]");
    }

    @Override
    public void c(v vhelper, e betaHelper) {
        String Pvar = PhysicalQuantityID.PRESSURE.varName();
        String cvar = ParticleDB.Var.c.name();
        String densvar = ParticleDB.Var.rho.name();
        vhelper.a(Pvar + VariableDB.ApiRes.b.name(), new String[]{Pvar + VariableDB.ApiRes.e.name(), Pvar});
        vhelper.a(cvar + VariableDB.ApiRes.b.name(), new String[]{cvar + VariableDB.ApiRes.d.name(), cvar});
        vhelper.a(densvar + VariableDB.ApiRes.b.name(), new String[]{densvar + VariableDB.ApiRes.d.name(), densvar});
        vhelper.a("featureinputparam_group", new String[]{Pvar + VariableDB.ApiRes.b.name(), cvar + VariableDB.ApiRes.b.name(), densvar + VariableDB.ApiRes.b.name()});
        vhelper.a(ParticleDB.Res.AcousticProperties.descr(), new String[]{"featureinputparam_group"}).d();
        vhelper.a(ParticleDB.Var.cp.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.cp.name()});
        vhelper.a(ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.Kp.name()});
        vhelper.a(ParticleDB.Var.betap.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.betap.name()});
        vhelper.a("int_group", new String[]{ParticleDB.Var.cp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Var.Kp.name() + VariableDB.ApiRes.b.name(), ParticleDB.Var.betap.name() + VariableDB.ApiRes.b}).e();
        vhelper.a(ParticleDB.Res.AcoustophoreticForce.descr(), new String[]{ParticleDB.Res.Specify.name(), "int_group"}).d();
        vhelper.a(VariableDB.ApiRes.h.descr(), new String[]{ParticleDB.Res.UsePPR.name()}).d();
    }

    @Override
    public void d(v vhelper, e betaHelper) {
        vhelper.a(ParticleDB.Var.betap);
        vhelper.a(ParticleDB.Var.cp);
        vhelper.a(ParticleDB.Var.Kp);
        vhelper.a(ParticleDB.Res.Specify.name(), ParticleDB.Res.Specify.descr());
        vhelper.a(ParticleDB.Res.UsePPR.name(), new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
    }

    @Override
    public void e(v vhelper, e betaHelper) {
        vhelper.b(ParticleDB.Res.Specify.name(), new String[][]{{ParticleDB.Var.Kp.name(), ParticleDB.Var.betap.name(), ParticleDB.Var.cp.name()}, {ParticleDB.Var.Kp.descr(), ParticleDB.Var.betap.descr(), ParticleDB.Var.cp.descr()}});
    }

    @Override
    public void a(Appl2Model modelHelper, e betaHelper, PhysicsFeature physicsFeature) {
        k Ft = new k("0");
        // the force is only defined for a frequency-domain study; otherwise it stays zero
        if (modelHelper.o() != null && modelHelper.o().getNotStudyFeature() != null && modelHelper.o().getNotStudyFeature().getOperationID().equals(ComAnalysisID.Frequency.name())) {
            double freq = modelHelper.o().getNotStudyFeature().getDouble("plist");
            // The frequency is concatenated as a Java double. For example, 1000 gives
            // "2*pi*j*1000.0".
            k omega = new k("2*pi*j*" + freq);
            ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, VariableDB.ApiVar.i, omega);
            k p = modelHelper.a(ae.a((ParameterContainer)physicsFeature, (IPhysicalQuantity)PhysicalQuantityID.PRESSURE, new String[0]), physicsFeature);
            k rho = ParticleModelUtil.createLocalVariable(modelHelper, betaHelper, physicsFeature, PhysicalQuantityID.DENSITY, ParticleDB.Var.rho);
            k c = ParticleModelUtil.createLocalVariable(modelHelper, betaHelper, physicsFeature, PhysicalQuantityID.SOUNDSPEED, ParticleDB.Var.c);
            k rhop = modelHelper.a(ParticleDB.Var.rhop);
            k Vp = modelHelper.a(ParticleDB.Var.Vp);
            // pav and uav each combine a field with its conjugate, take the real part and apply
            // 1/2, giving cycle-averaged values of the harmonic amplitudes.
            k pav0 = p.e(p.h("conj")).h("real").e("1/2");
            k pav = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.pav, pav0);
            k ugrad = p.d(modelHelper.j()).m().g(omega.e(rho));
            k uav0 = ugrad.l(ugrad.h("conj")).h("real").e("1/2");
            k uav = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.uav, uav0);
            k rhoc2 = rho.e(c.g("2"));
            // Kp stays 1 if Specify matches none of Kp, cp or betap.
            k kp = new k("1");
            if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.Kp.name())) {
                String kpstr = physicsFeature.getString(ParticleDB.Var.Kp.name());
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Kp, new k(kpstr));
            } else if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.cp.name())) {
                String cpstr = physicsFeature.getString(ParticleDB.Var.cp.name());
                k cp = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.cp, new k(cpstr));
                // Kp is derived from the particle density rhop and the given cp. It is registered
                // under the same Kp variable as the direct choice.
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Kp, rhop.e(cp.g("2")));
            } else if (physicsFeature.getString(ParticleDB.Res.Specify.name()).equals(ParticleDB.Var.betap.name())) {
                String betastr = physicsFeature.getString(ParticleDB.Var.betap.name());
                k betap = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.betap, new k(betastr));
                // Kp is derived from the given betap.
                kp = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Kp, betap.y());
            }
            k facA = rhoc2.g(kp).m().c("1");
            k facB = rhop.d(rho).e("2").g(rhop.e("2").c(rho));
            k Urad0 = facA.e(pav).g(rhoc2).d(facB.e(rho).e(uav).e("3").f("4")).e(Vp);
            // The force is taken from the Urad variable registered over the selection rather than
            // from the local expression Urad0.
            Ft = ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Urad, Urad0).d(modelHelper.j()).m();
            // The UsePPR flag is stored as the string "1" when it is on.
            if (physicsFeature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
                Ft = Ft.h("ppr");
            }
        }
        // Runs in both branches, so Ft is always assigned, and it is zero outside a
        // frequency-domain study.
        ParticleModelUtil.assignVariable(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Ft, Ft, Appl2Model.VarAssign.d);
    }
}
