/*
 * Adds radiative heat exchange between particles and their surroundings to the particle heat
 * balance. The user sets the emissivity epsilonp and the ambient temperature through a temperature
 * input this feature provides. addModelVariables adds eps·sigma·Ap·(T^4 − Tp^4) into the total Qt,
 * the same sum HeatSourceFeature adds to. isActive ties the feature to the
 * ComputeParticleTemperature property when that property exists, and the feature requires the heat
 * transfer license.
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
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class RadiativeHeatLossFeature extends ApplFeature implements ModelContributor, FeatureProvider, Subfeature {
    public RadiativeHeatLossFeature(IApplMode applMode) {
        super(ParticleDB.Res.RadiativeHeatLosses, applMode);
    }

    @Override
    protected int[] getDimensions(ApplMode app, int dimension) {
        // Ignores the dimension argument and always gives one entry, the number of space
        // dimensions.
        int spatialDim = app.getNSDims();
        return new int[]{spatialDim};
    }

    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    @Override
    protected FeatureProvider[] getFeatureProviders() {
        // A new temperature input is built each call, with "0" as its default value; it is
        // editable and its Disable match keeps it from taking another interface's temperature on
        // its own.
        PhysicalQuantityInput temperatureInput = new PhysicalQuantityInput(PhysicalQuantityID.TEMPERATURE, new String[][]{new String[]{"0"}});
        temperatureInput.setEditable(true);
        temperatureInput.setMatch(FeatureInputEvent.Match.Disable);
        // The temperature input comes after this feature, so the ambient T field follows the
        // emissivity setting.
        return new FeatureProvider[]{this, temperatureInput};
    }

    public com.zentaria.util.license.LicenseType[] licenseRequirements() {
        return new com.zentaria.util.license.LicenseType[]{com.zentaria.util.license.LicenseType.HEAT_TRANSFER};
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
        // An emissivity of 1 makes the default a black body, the largest exchange the formula
        // allows.
        builder.setDefault(ParticleDB.Var.epsilonp.name(), "1");
    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {

    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        builder.addParameter(ParticleDB.Var.epsilonp);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {

    }

    /**
     * Unlike HeatSourceFeature, a mode without the ComputeParticleTemperature property counts as
     * active; if the property exists, the feature is active only while the property is enabled.
     */
    public boolean isActive(Physics physics, ParameterContainer subScope) {
        if(physics.getApp().hasProp(ParticleDB.Res.ComputeParticleTemperature.name())) {
            if(ParticleModelUtil.isPropEnabled((ApplMode)physics.getApp(), ParticleDB.Res.ComputeParticleTemperature)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public String[] getRequiredResources(IApplMode applMode) {
        return new String[]{ParticleDB.Res.ComputeParticleTemperature.name()};
    }

    public ModelContributor getInterface() {
        return this;
    }

    public void addModelVariables(Appl2Model a2m, ApplMode app, PhysicsFeature feature) {
        final Selection particleSel = ParticleModelUtil.createParticleSelection(app);

        // Ap is read as an existing variable, so this feature depends on another part of the model
        // defining the particle surface area.
        Expression aK = a2m.variable(ParticleDB.Var.Ap);
        Expression aEps = new Expression(feature.getString(ParticleDB.Var.epsilonp.name()));
        // Emissivity is defined as its own variable on the particle selection, without ADD, so the
        // value can be read back by name.
        Expression vEps = a2m.defineVariable(ParticleDB.Var.epsilonp, aEps, particleSel, new VarAssign[0]);
        Expression kStef = a2m.constant(PhysicalConstantID.STEFAN_BOLTZMANN);
        // The ambient temperature is the value of this feature's temperature input, found by its
        // input name.
        Expression aT = a2m.featureExpression(InputVariableUtil.inputName(feature,
            PhysicalQuantityID.TEMPERATURE, new String[0]), feature);
        // Takes the first component name of the temperature quantity as the particle temperature;
        // this assumes at least one name is returned.
        Expression vT = new Expression(ParticleModelUtil.getQuantityComponentNames(a2m, app, PhysicalQuantityID.TEMPERATURE)[0]);
        // Qt += eps*sigma*Ap*(T^4 - Tp^4)
        Expression expEq = vEps.times(kStef).times(aK).times(aT.pow("4").minus(vT.pow("4")));
        // Example with eps 1, T 300 K and Tp 400 K: 300^4 − 400^4 = 8.1e9 − 2.56e10 = −1.75e10
        // K^4, times sigma 5.67e-8 gives about −992 W/m² times Ap. The negative term lowers Qt, so
        // the hotter particle cools.
        a2m.defineVariable(ParticleDB.Var.Qt, expEq, particleSel, new VarAssign[]{VarAssign.ADD});
    }

    public EquationDisplay createFormulation(StudyFeature sf, PhysicsFeature phf, ApplMode app) {
        String varNameTemp = ParticleDB.Var.Tp.symbol();
        String varNameC_p = ParticleDB.Var.Cp.symbol();
        String varNameMp = ParticleDB.Var.mp.symbol();
        String varNameEpsilon = ParticleDB.Var.epsilonp.symbol();
        String varNameStefanBoltzmann = PhysicalConstantID.STEFAN_BOLTZMANN.symbol();
        String varNameAp = ParticleDB.Var.Ap.symbol();
        EquationBuilder leftEq = new EquationBuilder().append(varNameMp + varNameC_p).appendFraction("d"+varNameTemp, "dt");

        // The ambient temperature is written as a plain T here, next to the particle temperature
        // symbol, to match the model expression.
        leftEq.append(" = ").appendMath(varNameEpsilon + varNameStefanBoltzmann + varNameAp + "(T^4-"+varNameTemp+"^4)");
        return new EquationDisplay(leftEq);
    }
}
