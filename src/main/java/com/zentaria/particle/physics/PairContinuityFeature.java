/*
 * Defines the pair continuity condition for particles. Where it applies, particle position q and
 * velocity v are the same on both sides of a pair, shown as up(...) = down(...). Its own settings
 * are two compact choices, the wall condition and the wall contact condition. The allowed wall
 * conditions depend on the model's formulation: Bounce is left out for Massless particles. It adds
 * itself after the providers that CompositeFeature already gives, and it has no child features,
 * subfeatures or variable providers.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.CompositeFeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.ArrayUtil;

import java.util.Vector;

public class PairContinuityFeature extends CompositeFeature implements FeatureProvider {
    public PairContinuityFeature(IApplMode applMode) {
        super(ParticleDB.Res.PairContinuity, applMode);
    }

    public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode app) {
        return new VariableProvider[0];
    }

    public Subfeature[] getSubfeatures(PhysicsFeature feature, ApplMode app) {
        return new Subfeature[0];
    }

    @Override
    protected FeatureProvider[] getFeatureProviders() {
        // The result holds the parent's providers first and this feature last, so its options are
        // set up after the inherited ones.
        Vector<FeatureProvider> contrVec = new Vector<FeatureProvider>();
        // Add this
        contrVec.add(this);
        final FeatureProvider[] supV = super.getFeatureProviders();


        // ArrayUtil.concat joins the arrays in the listed order: super's providers, then this.
        final FeatureProvider[][] arrays = new FeatureProvider[][]{supV, contrVec.toArray(new FeatureProvider[0])};

        return (FeatureProvider[]) ArrayUtil.concat(arrays);
    }

    public ApplFeature[] getChildFeatures(ApplMode app) {
        return new ApplFeature[0];
    }

    /**
     * Builds two display lines that state continuity of position q and velocity v across the pair;
     * they are only for display and define no model variables.
     */
    public EquationDisplay createFormulation(StudyFeature sf, PhysicsFeature phf, ApplMode app) {

        Vector<EquationBuilder> listEqs = new Vector<EquationBuilder>();
        EquationBuilder topLeft = new EquationBuilder()
            .append("\\textrm{up}("+ParticleDB.Var.q.symbol()+")").append(" = ").append("\\textrm{down}("+ParticleDB.Var.q.symbol()+")");

        EquationBuilder topRight = new EquationBuilder()
            .append("\\textrm{up}("+ParticleDB.Var.v.symbol()+")").append(" = ").append("\\textrm{down}("+ParticleDB.Var.v.symbol()+")");

        listEqs.add(topLeft);
        listEqs.add(topRight);

        return new EquationDisplay(listEqs);
    }

    public void setupOptions(SettingsBuilder builder, ApplMode app) {

    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {
        // Freeze and IgnoreWall are in the allowed lists of every branch of setupResourceOptions,
        // so both defaults stay valid whatever the formulation.
        builder.setDefault(ParticleDB.Res.WallCondition.name(), ParticleDB.Res.Freeze.name());
        builder.setDefault(ParticleDB.Res.WallContactCondition.name(), ParticleDB.Res.IgnoreWall.name());
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {

    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addChoice(ParticleDB.Res.WallCondition.name(), ParticleDB.Res.WallCondition.descr()).annotate().compact();

        builder.addChoice(ParticleDB.Res.WallContactCondition.name(), ParticleDB.Res.WallContactCondition.descr()).annotate().compact();
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
        // The formulation is read from the model's mode, not from the mode passed in.
        String formulation = ParticleModelUtil.getFormulation(app.getModelApplMode());

        // Massless particles get Freeze, Stick and Disappear; every other formulation also gets
        // Bounce, listed first.
        if(formulation.equals(ParticleDB.Res.Massless.name())) {
            builder.setChoices(ParticleDB.Res.WallCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.Freeze, ParticleDB.Res.Stick, ParticleDB.Res.Disappear});
        } else {
            builder.setChoices(ParticleDB.Res.WallCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.Bounce, ParticleDB.Res.Freeze, ParticleDB.Res.Stick, ParticleDB.Res.Disappear});
        }
        // The contact choices do not depend on the formulation.
        builder.setChoices(ParticleDB.Res.WallContactCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.UseWallCond, ParticleDB.Res.IgnoreWall});
    }
}
