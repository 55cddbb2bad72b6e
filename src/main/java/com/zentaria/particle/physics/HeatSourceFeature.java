/*
 * Adds a user-set heat source to particles that have a temperature. The expression the user enters
 * for Q becomes a model variable on the particle selection. That variable is then added into the
 * total Qt, which other features such as RadiativeHeatLossFeature also add to. The feature is its
 * own only feature provider and subfeature, and it takes part only while
 * ComputeParticleTemperature is enabled.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.FeatureProvider;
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

public class HeatSourceFeature extends ApplFeature implements ModelContributor, FeatureProvider, Subfeature {
    public HeatSourceFeature(IApplMode applMode) {
        super(ParticleDB.Res.HeatSource, applMode);
    }

    @Override
    protected int[] getDimensions(ApplMode app, int dimension) {
        int spatialDim = app.getNSDims();
        return new int[]{spatialDim};
    }

    /**
     * A CONTRIBUTING feature adds terms to existing variables, here Qt, and does not define the
     * equation on its own.
     */
    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    @Override
    protected FeatureProvider[] getFeatureProviders() {
        return new FeatureProvider[]{this};
    }

    public LicenseType[] licenseRequirements() {
        // The empty array means no license beyond the base one is needed.
        return new LicenseType[0];
    }

    public VariableProvider[] getVariableProviders(PhysicsFeature feature, ApplMode app) {
        return new VariableProvider[0];
    }

    public Subfeature[] getSubfeatures(PhysicsFeature feature, ApplMode app) {
        return new Subfeature[]{this};
    }

    public void setupOptions(SettingsBuilder builder, ApplMode app) {

    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {

    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {

    }

    /**
     * Q is the only setting of this feature; the option, default and layout hooks stay empty.
     */
    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addParameter(ParticleDB.Var.Q);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {

    }

    /**
     * Active only when the ComputeParticleTemperature property is enabled; otherwise Q is not
     * added to Qt.
     */
    public boolean isActive(Physics physics, ParameterContainer subScope) {
        ApplMode app = (ApplMode)physics.getApp();

        if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleTemperature)) {
            return true;
        }
        return false;
    }

    /**
     * Names the property that isActive reads, so the feature is tied to that resource.
     */
    public String[] getRequiredResources(IApplMode applMode) {
        return new String[]{ParticleDB.Res.ComputeParticleTemperature.name()};
    }

    public ModelContributor getInterface() {
        return this;
    }

    /**
     * Works on the particle selection only, so the heat source applies to particle degrees of
     * freedom and not to mesh domains.
     */
    public void addModelVariables(Appl2Model a2m, ApplMode app, PhysicsFeature feature) {
        final Selection particleSel = ParticleModelUtil.createParticleSelection(app);
        Expression extQ = new Expression(feature.getString(ParticleDB.Var.Q.name()));
        // The empty assignment list makes Q a plain definition, while the ADD on Qt below sums it
        // with the other contributions.
        Expression q = a2m.defineVariable(ParticleDB.Var.Q, extQ, particleSel, new VarAssign[0]);
        // Contributes to the total heat source of the particles.
        a2m.defineVariable(ParticleDB.Var.Qt, q, particleSel, new VarAssign[]{VarAssign.ADD});
    }

    /**
     * Builds the display equation m_p C_p dTp/dt = Q from the symbols of mass, heat capacity and
     * particle temperature; only the display is built here, not the model.
     */
    public EquationDisplay createFormulation(StudyFeature sf, PhysicsFeature phf, ApplMode app) {
        String varNameTemp = ParticleDB.Var.Tp.symbol();
        String varNameCp = ParticleDB.Var.Cp.symbol();
        String varNameMp = ParticleDB.Var.mp.symbol();

        EquationBuilder leftEq = new EquationBuilder().append(varNameMp + varNameCp).appendFraction("d"+varNameTemp, "dt");
        leftEq.append(" = ").appendMath(ParticleDB.Var.Q.symbol());
        return new EquationDisplay(leftEq);
    }
}
