package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeatureBase;
import com.zentaria.applapi.ApplModeImpl;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.EquationProvider;
import com.zentaria.applapi.ExtraItem;
import com.zentaria.applapi.FeatureSetup;
import com.zentaria.applapi.PairFeatureBase;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.ArrayUtil;

import java.util.Vector;

/**
 * Pair feature that shows continuity of particle position q and velocity v across a pair. It also
 * carries the wall condition choices used for it.
 */
public class PairContinuityFeature extends PairFeatureBase implements FeatureSetup {
    public PairContinuityFeature(IApplMode applMode) {
        super(ParticleDB.Res.PairContinuity, applMode);
    }

    public ExtraItem[] getExtraItems(PhysicsFeature feature, ApplModeImpl app) {
        return new ExtraItem[0];
    }

    public EquationProvider[] getCoupledFeatures(PhysicsFeature feature, ApplModeImpl app) {
        return new EquationProvider[0];
    }

    @Override
    protected FeatureSetup[] getContributors() {
        Vector contrVec = new Vector();
        // Add this
        contrVec.add(this);
        // Base-class contributors come first in the result, then this feature.
        final FeatureSetup[] supV = super.getContributors();


        final FeatureSetup[][] arrays = new FeatureSetup[][]{supV, (FeatureSetup[])contrVec.toArray(new FeatureSetup[0])};

        return (FeatureSetup[]) ArrayUtil.concat(arrays);
    }

    public ApplFeatureBase[] getSubFeatures(ApplModeImpl app) {
        return new ApplFeatureBase[0];
    }

    public EquationDisplay getEquationDisplay(StudyFeature sf, PhysicsFeature phf, ApplModeImpl eval) {

        Vector listEqs = new Vector();
        // Displayed only: position and velocity match on the up and down sides.
        EquationBuilder topLeft = new EquationBuilder()
            .append("\\textrm{up}("+ParticleDB.Var.q.symbol()+")").append(" = ").append("\\textrm{down}("+ParticleDB.Var.q.symbol()+")");

        EquationBuilder topRight = new EquationBuilder()
            .append("\\textrm{up}("+ParticleDB.Var.v.symbol()+")").append(" = ").append("\\textrm{down}("+ParticleDB.Var.v.symbol()+")");

        listEqs.add(topLeft);
        listEqs.add(topRight);

        return new EquationDisplay(listEqs);
    }

    public void setupOptions(SettingsBuilder version, ApplModeImpl app) {

    }

    public void setDefaults(SettingsBuilder version, ApplModeImpl app) {
        // Freeze and IgnoreWall appear in every choice list set below, so these defaults stay
        // valid for any formulation.
        version.setDefault(ParticleDB.Res.WallCondition.name(), ParticleDB.Res.Freeze.name());
        version.setDefault(ParticleDB.Res.WallContactCondition.name(), ParticleDB.Res.IgnoreWall.name());
    }

    public void setupSettings(SettingsBuilder version, ApplModeImpl app) {

    }

    public void addParameters(SettingsBuilder version, ApplModeImpl app) {
        version.addChoice(ParticleDB.Res.WallCondition.name(), ParticleDB.Res.WallCondition.descr()).annotate().compact();

        version.addChoice(ParticleDB.Res.WallContactCondition.name(), ParticleDB.Res.WallContactCondition.descr()).annotate().compact();
    }

    public void setupResourceOptions(SettingsBuilder version, ApplModeImpl app) {
        // The formulation must not be null, since equals is called on it.
        String formulation = ParticleModelUtil.getFormulation(app.getModelApplMode());

        // Bounce is not offered for the Massless formulation.
        if(formulation.equals(ParticleDB.Res.Massless.name())) {
            version.setChoices(ParticleDB.Res.WallCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.Freeze, ParticleDB.Res.Stick, ParticleDB.Res.Disappear});
        } else {
            version.setChoices(ParticleDB.Res.WallCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.Bounce, ParticleDB.Res.Freeze, ParticleDB.Res.Stick, ParticleDB.Res.Disappear});
        }
        version.setChoices(ParticleDB.Res.WallContactCondition.name(), new ParticleDB.Res[]{ParticleDB.Res.UseWallCond, ParticleDB.Res.IgnoreWall});
    }
}
