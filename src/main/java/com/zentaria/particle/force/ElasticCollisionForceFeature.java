/*
 * Adds a velocity-relative force Ft = -mp·nu·(v - u) on particles. v is the particle velocity, u
 * is an editable three-component velocity input defaulting to zero, and nu is a scalar parameter
 * defaulting to 2E6. addModelVariables builds the expression and adds it to Ft, and
 * createFormulation displays the same relation.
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
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class ElasticCollisionForceFeature
extends ParticleForceBase
implements FeatureProvider {
    public ElasticCollisionForceFeature(IApplMode applmode) {
        super(ParticleDB.Res.ElasticCollisionForce, applmode);
    }

    public void setupOptions(SettingsBuilder builder, ApplMode app) {
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        // nu is the only parameter this feature adds. The three setup methods above intentionally
        // add nothing.
        builder.addParameter(ParticleDB.Var.nu).singleCard();
    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        builder.setDefault(ParticleDB.Var.nu.name(), "2E6");
    }

    public void addModelVariables(Appl2Model modelHelper, ApplMode app, PhysicsFeature physicsFeature) {
        // The particle velocity names are read as strings and assembled into a vector expression
        // over the spatial coordinates.
        String[] Varr = ParticleModelUtil.getVariableValues(modelHelper, app, physicsFeature, ParticleDB.Var.v);
        Expression v = new Expression(modelHelper.spatialCoordinates(), null, Varr);
        Expression u = modelHelper.featureExpression(InputVariableUtil.inputName(physicsFeature, PhysicalQuantityID.VELOCITY, new String[0]), physicsFeature);
        Expression nu = new Expression(physicsFeature.getString(ParticleDB.Var.nu.name()));
        // The returned value is discarded. The call only registers nu over the selection, and the
        // local nu is used below.
        ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.nu, nu);
        Expression mp = modelHelper.variable(ParticleDB.Var.mp);
        // Fu = -mp·nu·(v - u). For example, mp = 1E-12 kg, nu = 2E6 1/s and v - u = 1 m/s give
        // -2E-6 N. When v equals u the force is zero.
        Expression Fu = mp.times(nu).times(v.minus(u)).negate();
        // ADD makes this force one term of Ft alongside the other force features.
        ParticleModelUtil.evaluateOverSelection(modelHelper, app, physicsFeature, ParticleDB.Var.Ft, Fu, Appl2Model.VarAssign.ADD);
    }

    @Override
    protected FeatureProvider[] getFeatureProviders() {
        // The velocity input has three scalar entries, each defaulting to "0".
        PhysicalQuantityInput u = new PhysicalQuantityInput(PhysicalQuantityID.VELOCITY, new String[][]{{"0"}, {"0"}, {"0"}});
        u.setEditable(true);
        return new FeatureProvider[]{this, u};
    }

    public EquationDisplay createFormulation(StudyFeature studyFeature, PhysicsFeature physicsFeature, ApplMode app) {
        EquationBuilder F0 = new EquationBuilder();
        // The displayed equation is F = -mp·nu·(v - u), matching Fu in addModelVariables.
        F0.append(ParticleDB.Var.F.symbol()).append(" = -").append(ParticleDB.Var.mp.symbol()).append(ParticleDB.Var.nu.symbol());
        F0.append("(").append(ParticleDB.Var.v.symbol()).d(ParticleDB.Var.u.symbol()).append(")");
        return new EquationDisplay(F0);
    }
}
