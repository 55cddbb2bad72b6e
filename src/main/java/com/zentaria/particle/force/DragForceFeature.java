/*
 * Computes a drag force proportional to the difference between an input velocity and v, with an
 * optional random turbulent fluctuation added to that velocity. getFeatureProviders supplies the
 * velocity, dynamic viscosity and turbulent kinetic energy inputs. addParameters defines the
 * TurbulentDispersion flag, and setupSettings and setupOptions lay out those inputs and show them
 * conditionally. createFormulation renders the same equations that addModelVariables builds, and
 * both test TurbulentDispersion against the string "1", so they must be changed together. The
 * resulting force is stored as FD and also added into Ft.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.util.MaterialPropertyInput;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.transport.util.TransportDB;

import java.util.Vector;

public class DragForceFeature extends ParticleForceBase {
    /**
     * <p>Constructor for DragForceFeature.</p>
     *
     * @param mode a {@link com.zentaria.model.applapi.IApplMode} object
     */
    public DragForceFeature(IApplMode mode) {
        super(ParticleDB.Res.DragForce, mode);
    }

    /** {@inheritDoc} */
    @Override
    public EquationDisplay createFormulation(StudyFeature study, PhysicsFeature feature, ApplMode app) {
        // velField starts as the symbol of u and gains a prime when turbulent dispersion is on, so
        // the force equation shows u' instead of u.
        String velField, velVar;
        Vector<EquationBuilder> eqs = new Vector<>();
        velField = ParticleDB.Var.u.symbol();
        if (feature.getString(ParticleDB.Res.TurbulentDispersion.name()).equals("1")) {
            velField = velField + "'";
        }
        velVar = ParticleDB.Var.v.symbol();
        EquationBuilder eq_force = new EquationBuilder();
        eq_force.append(ParticleDB.Var.F.symbol()).append(" = ").append(ParticleDB.Var.mp.symbol()).append(ParticleDB.Var.Fd.symbol());
        eq_force.append("(").append(velField).append(" - ").append(velVar).append(")");
        eqs.add(eq_force);
        EquationBuilder eq_drag = new EquationBuilder();
        eq_drag.append(ParticleDB.Var.Fd.symbol()).append(" = ");
        // Displays Fd as 18 times the viscosity symbol over rhop times dp squared, the same
        // quotient addModelVariables computes.
        eq_drag.appendFraction("18" + TransportDB.Var.en.symbol(), ParticleDB.Var.rhop.symbol() + ParticleDB.Var.dp.symbol() + "^2");
        eqs.add(eq_drag);
        // The third equation is shown only with turbulent dispersion, matching the extra term
        // added in addModelVariables.
        if (feature.getString(ParticleDB.Res.TurbulentDispersion.name()).equals("1")) {
            EquationBuilder eq_turb = new EquationBuilder();
            eq_turb.append(velField).append(" = ").append(ParticleDB.Var.u.symbol()).appendPlus(ParticleDB.Var.zeta.symbol());
            // The square-root argument comes from a nested builder holding the fraction 2k/3,
            // passed in as its string form.
            eq_turb.appendSqrt(new EquationBuilder().appendFraction("2k", "3").toString());
            eqs.add(eq_turb);
        }
        // The display holds two equations, or three with turbulent dispersion, in the order force,
        // Fd, perturbed velocity.
        return new EquationDisplay(eqs.toArray(new EquationBuilder[0]));
    }

    /** {@inheritDoc} */
    @Override
    protected FeatureProvider[] getFeatureProviders() {
        PhysicalQuantityInput velocityInput;
        MaterialPropertyInput dynamicViscosityInput;
        PhysicalQuantityInput turbulentKineticEnergyInput;
        // Three rows of "0" give the velocity input a zero three-component default, and the input
        // is marked editable.
        velocityInput = new PhysicalQuantityInput(PhysicalQuantityID.VELOCITY, new String[][]{{"0"}, {"0"}, {"0"}});
        velocityInput.setEditable(true);
        // Viscosity is a material property input tagged Particle, built with an empty resource
        // array.
        dynamicViscosityInput = new MaterialPropertyInput(PhysicalQuantityID.DYNAMICVISCOSITY, new ResourceDataBase[0]);
        dynamicViscosityInput.setMaterialTag("Particle");
        // Turbulent kinetic energy is a single scalar defaulting to zero, and only the turbulent
        // branch of addModelVariables reads it.
        turbulentKineticEnergyInput = new PhysicalQuantityInput(PhysicalQuantityID.TURBULENTKINETICENERGY, new String[][]{{"0"}});
        // Returns the feature itself plus the three inputs. addModelVariables reads velocity and k
        // through InputVariableUtil.inputName and reads viscosity through createLocalVariable.
        return new FeatureProvider[]{this, velocityInput, dynamicViscosityInput, turbulentKineticEnergyInput};
    }

    /** {@inheritDoc} */
    @Override
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
        String tke = PhysicalQuantityID.TURBULENTKINETICENERGY.varName();
        // The first argument must equal the b-suffixed k group name built in setupSettings, or the
        // condition on TurbulentDispersion being "1" would not attach to that group.
        builder.addCondition(tke + VariableDB.ApiRes.b.name(), ParticleDB.Res.TurbulentDispersion.name(), new String[]{"1"}, false);
    }

    /** {@inheritDoc} */
    @Override
    public void setDefaults(SettingsBuilder builder, ApplMode app) {
    }

    /** {@inheritDoc} */
    @Override
    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        String velVarName = PhysicalQuantityID.VELOCITY.varName();
        String muVarName = ParticleDB.Var.mu.name();
        String tkeVarName = PhysicalQuantityID.TURBULENTKINETICENERGY.varName();
        // Each input gets a group named after its variable plus the b suffix, holding a selector
        // entry and the variable itself; the viscosity selector uses the d suffix where the other
        // two use e.
        builder.addGroup(velVarName + VariableDB.ApiRes.b.name(), new String[]{velVarName + VariableDB.ApiRes.e.name(), velVarName});
        builder.addGroup(muVarName + VariableDB.ApiRes.b.name(), new String[]{muVarName + VariableDB.ApiRes.d.name(), muVarName});
        builder.addGroup(tkeVarName + VariableDB.ApiRes.b.name(), new String[]{tkeVarName + VariableDB.ApiRes.e.name(), tkeVarName});
        // The three b groups are gathered here, and the section below places this group after the
        // TurbulentDispersion checkbox.
        builder.addGroup("featureinputparam_group", new String[]{velVarName + VariableDB.ApiRes.b.name(), muVarName + VariableDB.ApiRes.b.name(), tkeVarName + VariableDB.ApiRes.b.name()});
        builder.addGroup(ParticleDB.Res.DragForce.descr(), new String[]{ParticleDB.Res.TurbulentDispersion.name(), "featureinputparam_group"}).asSection();
    }

    /** {@inheritDoc} */
    @Override
    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addParameterSpec(ParticleDB.Res.TurbulentDispersion.name(), new BooleanSpec(ParticleDB.Res.TurbulentDispersion.descr()));
    }

    /** {@inheritDoc} */
    @Override
    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
    }

    /** {@inheritDoc} */
    @Override
    public void addModelVariables(Appl2Model model, ApplMode app, PhysicsFeature feature) {
        Selection particleSel;
        Expression rhop, dp, mp, fd, mu, v0, force, v, zeta, k0;
        particleSel = ParticleModelUtil.createParticleSelection(app);
        rhop = model.variable(ParticleDB.Var.rhop);
        dp = model.variable(ParticleDB.Var.dp);
        mp = model.variable(ParticleDB.Var.mp);
        // Unlike velocity and k, viscosity is obtained through createLocalVariable rather than
        // model.featureExpression.
        mu = ParticleModelUtil.createLocalVariable(model, app, feature, PhysicalQuantityID.DYNAMICVISCOSITY, ParticleDB.Var.mu);
        // v0 holds the drag factor here and is reused for the fluid velocity below.
        v0 = mu.times("18").divide(rhop.times(dp.pow("2")));
        // The force below uses the expression returned here for Fd, not v0.
        fd = ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.Fd, v0);
        v = model.variable(ParticleDB.Var.v);
        v0 = model.featureExpression(InputVariableUtil.inputName(feature, PhysicalQuantityID.VELOCITY), feature);
        if (feature.getString(ParticleDB.Res.TurbulentDispersion.name()).equals("1")) {
            // Random velocity fluctuation scaled by sqrt(2k/3)
            k0 = new Expression("randomnormal(particleindex,t)");
            // zeta is defined over the selection created above, and only this branch uses that
            // selection.
            zeta = model.defineVariable(ParticleDB.Var.zeta, k0, particleSel);
            k0 = model.featureExpression(InputVariableUtil.inputName(feature, PhysicalQuantityID.TURBULENTKINETICENERGY), feature);
            // k0 now holds k, so v0 becomes u + zeta·sqrt(2k/3); with k = 1.5, sqrt(2·1.5/3) = 1
            // and the added term is zeta itself.
            v0 = v0.plus(zeta.times(new Expression(k0.times("2").divide("3")).pow("1/2")));
        }
        // With fd = 1.8e5 and v0 - v = 1e-3, the force is mp times 180.
        force = mp.times(fd).times(v0.minus(v));
        ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.FD, force);
        // The same expression is stored once as FD and added into Ft with ADD rather than
        // assigned, as the other force features here also do.
        ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.Ft, force, Appl2Model.VarAssign.ADD);
    }

    /** {@inheritDoc} */
    @Override
    public boolean useModelInputs() {
        return true;
    }
}
