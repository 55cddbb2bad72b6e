package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.ApplFeatureBase;
import com.zentaria.applapi.ApplModeImpl;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.EquationProvider;
import com.zentaria.applapi.ExtraItem;
import com.zentaria.applapi.FeatureSetup;
import com.zentaria.applapi.ModelContributor;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * Contributing feature that adds a user-given heat source Q to the particles' total heat source
 * Qt. It takes effect only when particle temperature is computed.
 */
public class HeatSourceFeature extends ApplFeatureBase implements ModelContributor, FeatureSetup, EquationProvider {
    public HeatSourceFeature(IApplMode applMode) {
        super(ParticleDB.Res.HeatSource, applMode);
    }

    @Override
    protected int[] getSpatialDims(ApplModeImpl app, int dimension) {
        // Returns the model's space dimension whatever the dimension argument is. The heat source
        // lives on the particles, not on a geometric entity level.
        int spatialDim = app.getNSDims();
        return new int[]{spatialDim};
    }

    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    @Override
    protected FeatureSetup[] getContributors() {
        return new FeatureSetup[]{this};
    }

    public LicenseType[] licenseRequirements() {
        return new LicenseType[0];
    }

    public ExtraItem[] getExtraItems(PhysicsFeature feature, ApplModeImpl app) {
        return new ExtraItem[0];
    }

    public EquationProvider[] getCoupledFeatures(PhysicsFeature feature, ApplModeImpl app) {
        return new EquationProvider[]{this};
    }

    public void setupOptions(SettingsBuilder version, ApplModeImpl app) {

    }

    public void setDefaults(SettingsBuilder version, ApplModeImpl app) {

    }

    public void setupSettings(SettingsBuilder version, ApplModeImpl app) {

    }

    public void addParameters(SettingsBuilder version, ApplModeImpl app) {
        version.addParameter(ParticleDB.Var.Q);
    }

    public void setupResourceOptions(SettingsBuilder version, ApplModeImpl app) {

    }

    /**
     * Active only when ComputeParticleTemperature is enabled. There is no fallback for a mode
     * without that property.
     */
    public boolean isActive(Physics physics, ParameterContainer subScope) {
        ApplModeImpl app = (ApplModeImpl)physics.getApp();

        if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleTemperature)) {
            return true;
        }
        return false;
    }

    public String[] getRequiredResources(IApplMode applMode) {
        return new String[]{ParticleDB.Res.ComputeParticleTemperature.name()};
    }

    public ModelContributor getInterface() {
        return this;
    }

    public void addModelVariables(Appl2Model a2m, ApplModeImpl app, PhysicsFeature feature) {
        final Selection particleSel = ParticleModelUtil.createParticleSelection(app);
        Expression extQ = new Expression(feature.getString(ParticleDB.Var.Q.name()));
        // Q is defined plainly on the particle selection. Only the Qt line below uses ADD, so
        // several features can sum into Qt without overwriting each other.
        Expression q = a2m.defineVariable(ParticleDB.Var.Q, extQ, particleSel, new VarAssign[0]);
        // Contributes to the total heat source of the particles.
        a2m.defineVariable(ParticleDB.Var.Qt, q, particleSel, new VarAssign[]{VarAssign.ADD});
    }

    public EquationDisplay getEquationDisplay(StudyFeature sf, PhysicsFeature phf, ApplModeImpl app) {
        String varNameTemp = ParticleDB.Var.Tp.symbol();
        String varNameCp = ParticleDB.Var.Cp.symbol();
        String varNameMp = ParticleDB.Var.mp.symbol();

        // Displayed only: mp Cp dTp/dt = Q.
        EquationBuilder leftEq = new EquationBuilder().append(varNameMp + varNameCp).frac("d"+varNameTemp, "dt");
        leftEq.append(" = ").appendMath(ParticleDB.Var.Q.symbol());
        return new EquationDisplay(leftEq);
    }
}
