package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.g;
import com.zentaria.applapi.util.ae;
import com.zentaria.applapi.util.t;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

/**
 * Force F = -mp*nu*(v - u), matching the displayed equation. It pulls the particle velocity v
 * toward the velocity input u.
 */
public class ElasticCollisionForceFeature
extends ParticleForceBase
implements bf {
    public ElasticCollisionForceFeature(IApplMode applmode) {
        super(ParticleDB.Res.ElasticCollisionForce, applmode);
    }

    public void a(v vHelper, e betaHelper) {
    }

    public void c(v vHelper, e betaHelper) {
    }

    public void e(v vHelper, e betaHelper) {
    }

    public void d(v vHelper, e betaHelper) {
        vHelper.a(ParticleDB.Var.nu).singleCard();
    }

    public void b(v vHelper, e betaHelper) {
        // Default nu is 2E6, with no unit given.
        vHelper.c(ParticleDB.Var.nu.name(), "2E6");
    }

    public void a(Appl2Model modelHelper, e betaHelper, PhysicsFeature physicsFeature) {
        String[] Varr = ParticleModelUtil.getVariableValues(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.v);
        k v = new k(modelHelper.j(), null, Varr);
        // u comes from the VELOCITY input, whose default is the zero vector, so the force then
        // acts against v itself.
        k u = modelHelper.a(ae.a((ParameterContainer)physicsFeature, (IPhysicalQuantity)PhysicalQuantityID.VELOCITY, new String[0]), physicsFeature);
        k nu = new k(physicsFeature.getString(ParticleDB.Var.nu.name()));
        // The returned value is discarded. The call only registers nu over the selection, and the
        // local nu is used on line 399.
        ParticleModelUtil.evaluateOverSelection(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.nu, nu);
        k mp = modelHelper.a(ParticleDB.Var.mp);
        k Fu = mp.e(nu).e(v.d(u)).m();
        ParticleModelUtil.assignVariable(modelHelper, betaHelper, physicsFeature, ParticleDB.Var.Ft, Fu, Appl2Model.VarAssign.d);
    }

    @Override
    protected bf[] c() {
        // Three zero components, one per velocity direction.
        t u = new t(PhysicalQuantityID.VELOCITY, new String[][]{{"0"}, {"0"}, {"0"}});
        u.a(true);
        return new bf[]{this, u};
    }

    public bh a(StudyFeature studyFeature, PhysicsFeature physicsFeature, e betaHelper) {
        g F0 = new g();
        F0.a(ParticleDB.Var.F.symbol()).a(" = -").a(ParticleDB.Var.mp.symbol()).a(ParticleDB.Var.nu.symbol());
        F0.a("(").a(ParticleDB.Var.v.symbol()).d(ParticleDB.Var.u.symbol()).a(")");
        return new bh(F0);
    }
}
