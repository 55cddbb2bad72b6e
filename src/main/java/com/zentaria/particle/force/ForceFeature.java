/*
 * Applies a force to particles given either directly as F or as the product of chi and Gamma.
 * addParameters and setupResourceOptions define the SpecifyForce choice with exactly two values,
 * setDefaults picks Directly, and setupOptions and setupSettings show only the inputs of the
 * chosen branch. createFormulation and addModelVariables both compare SpecifyForce with Directly,
 * so the displayed equation and the computed force follow the same branch. The result is added
 * into Ft, and the class acts as its own single subfeature and feature provider.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class ForceFeature extends ParticleForceBase implements FeatureProvider, Subfeature {
    /**
     * <p>Constructor for ForceFeature.</p>
     *
     * @param app a {@link com.zentaria.applapi.ApplMode} object
     */
    public ForceFeature(ApplMode app) {
        super(ParticleDB.Res.Force, app);
    }

    /** {@inheritDoc} */
    @Override
    public Subfeature[] getSubfeatures(PhysicsFeature feat, ApplMode app) {
        // The feature is its own only subfeature.
        return new Subfeature[]{this};
    }

    /**
     * <p>getFeatureProviders.</p>
     *
     * @return an array of {@link com.zentaria.applapi.FeatureProvider} objects
     */
    public FeatureProvider[] getFeatureProviders() {
        return new FeatureProvider[]{this};
    }

    /** {@inheritDoc} */
    public void setupOptions(SettingsBuilder builder, ApplMode app) {
        // F is shown only when SpecifyForce is Directly, and the chi/Gamma group only when it is
        // UsingSusceptibility, so with the two offered choices exactly one is visible.
        builder.addCondition(ParticleDB.Var.F.name(), ParticleDB.Res.SpecifyForce.name(), new String[]{ParticleDB.Res.Directly.name()}, false);
        // This group name concatenates the enum value itself with the b suffix, and it must match
        // the name built the same way in setupSettings.
        builder.addCondition(ParticleDB.Res.UsingSusceptibility.name() + VariableDB.ApiRes.b, ParticleDB.Res.SpecifyForce.name(), new String[]{ParticleDB.Res.UsingSusceptibility.name()}, false);
        // Activation of the feature is tied to the Formulation setting, with Newtonian as the
        // listed value.
        builder.addActivation(app, ParticleDB.Res.Formulation.name(), ParticleDB.Res.Force.descr(), ParticleDB.Res.Formulation.name(), new String[]{ParticleDB.Res.Newtonian.name()}, false);
    }

    /** {@inheritDoc} */
    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        // Directly is the default. createFormulation and addModelVariables send every other value to
        // the chi times Gamma branch.
        builder.setDefault(ParticleDB.Res.SpecifyForce.name(), ParticleDB.Res.Directly.name());
    }

    /** {@inheritDoc} */
    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        builder.addGroup(ParticleDB.Res.UsingSusceptibility.name() + VariableDB.ApiRes.b, new String[]{ParticleDB.Var.chi.name(), ParticleDB.Var.Gamma.name()});
        // The stack holds F and the chi/Gamma group beneath the SpecifyForce choice, and the
        // conditions in setupOptions pick which one appears.
        builder.addGroup(ParticleDB.Res.SpecifyForce.name() + "_stack", new String[]{ParticleDB.Var.F.name(), ParticleDB.Res.UsingSusceptibility.name() + VariableDB.ApiRes.b}).asStack();
        builder.addGroup(ParticleDB.Res.Force.descr(), new String[]{ParticleDB.Res.SpecifyForce.name(), ParticleDB.Res.SpecifyForce.name() + "_stack"}).asSection();
    }

    /** {@inheritDoc} */
    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addChoice(ParticleDB.Res.SpecifyForce.name(), ParticleDB.Res.SpecifyForce.descr());
        // The out-of-plane component of F is shown only when isOutOfPlaneIncluded holds; Gamma below
        // follows the same rule.
        builder.addParameter(ParticleDB.Var.F).annotate().outOfPlane().setVisible(ParticleModelUtil.isOutOfPlaneIncluded(app));
        builder.addParameter(ParticleDB.Var.chi);
        builder.addParameter(ParticleDB.Var.Gamma).annotate().outOfPlane().setVisible(ParticleModelUtil.isOutOfPlaneIncluded(app));
    }

    /** {@inheritDoc} */
    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
        // Only these two values are offered, which is why the if/else tests elsewhere check for
        // Directly alone.
        builder.setChoices(ParticleDB.Res.SpecifyForce.name(), new ParticleDB.Res[]{ParticleDB.Res.Directly, ParticleDB.Res.UsingSusceptibility});
    }

    /** {@inheritDoc} */
    public EquationDisplay createFormulation(StudyFeature study, PhysicsFeature feature, ApplMode app) {
        EquationBuilder lhs = new EquationBuilder().appendFraction("d(" + ParticleDB.Var.mp.symbol() + ParticleDB.Var.v.symbol() + ")", "dt");
        lhs.append(" = ");
        EquationBuilder rhs = new EquationBuilder();
        // Directly renders d(mp v)/dt = F; any other value renders chi times Gamma on the right
        // side.
        if (feature.getString(ParticleDB.Res.SpecifyForce.name()).equals(ParticleDB.Res.Directly.name())) {
            rhs.append(ParticleDB.Var.F.symbol());
        } else {
            rhs.appendProduct(ParticleDB.Var.chi.symbol(), ParticleDB.Var.Gamma.symbol());
        }
        lhs.append(rhs.build());
        return new EquationDisplay(lhs);
    }

    /** {@inheritDoc} */
    public void addModelVariables(Appl2Model model, ApplMode app, PhysicsFeature feature) {
        Expression val;
        // val starts at zero, but each branch below replaces it.
        val = new Expression("0");
        if (feature.getString(ParticleDB.Res.SpecifyForce.name()).equals(ParticleDB.Res.Directly.name())) {
            Expression inter = model.featureExpression(ParticleDB.Var.F.name(), feature);
            val = ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.F, inter);
        } else {
            Expression inter = model.featureExpression(ParticleDB.Var.chi.name(), feature);
            // chi and Gamma are each registered through evaluateOverSelection first, and the
            // product is formed from the expressions that call returns.
            inter = ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.chi, inter);
            Expression inter2 = model.featureExpression(ParticleDB.Var.Gamma.name(), feature);
            inter = inter.times(ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.Gamma, inter2));
            // The product is wrapped in a new Expression before it is added into Ft.
            val = new Expression(inter);
        }
        // Contribute to the total force
        ParticleModelUtil.evaluateOverSelection(model, app, feature, ParticleDB.Var.Ft, val, Appl2Model.VarAssign.ADD);
    }
}
