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
import com.zentaria.applapi.util.ModelInput;
import com.zentaria.applapi.util.ModelInputUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

/**
 * Adds radiative exchange between the particles and a surrounding temperature T to Qt. It needs a
 * heat transfer license.
 */
public class RadiativeHeatLossFeature extends ApplFeatureBase implements ModelContributor, FeatureSetup, EquationProvider {
    public RadiativeHeatLossFeature(IApplMode applMode) {
        super(ParticleDB.Res.RadiativeHeatLosses, applMode);
    }

    @Override
    protected int[] getSpatialDims(ApplModeImpl app, int dimension) {
        int spatialDim = app.getNSDims();
        return new int[]{spatialDim};
    }

    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    @Override
    protected FeatureSetup[] getContributors() {
        // Temperature input that supplies T in the Qt expression. Its default expression is "0".
        ModelInput temperatureInput = new ModelInput(PhysicalQuantityID.TEMPERATURE, new String[][]{new String[]{"0"}});
        temperatureInput.setEnabled(true);
        temperatureInput.setMatch(FeatureInputEvent.Match.Disable);
        return new FeatureSetup[]{this, temperatureInput};
    }

    public com.zentaria.util.license.LicenseType[] licenseRequirements() {
        return new com.zentaria.util.license.LicenseType[]{com.zentaria.util.license.LicenseType.HEAT_TRANSFER};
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
        // Emissivity defaults to 1.
        version.setDefault(ParticleDB.Var.epsilonp.name(), "1");
    }

    public void setupSettings(SettingsBuilder version, ApplModeImpl app) {

    }

    public void addParameters(SettingsBuilder version, ApplModeImpl app) {
        version.addParameter(ParticleDB.Var.epsilonp);
    }

    public void setupResourceOptions(SettingsBuilder version, ApplModeImpl app) {

    }

    /**
     * If the mode has no ComputeParticleTemperature property, the feature is always active. If it
     * has one, it follows that property.
     */
    public boolean isActive(Physics physics, ParameterContainer subScope) {
        if(physics.getApp().hasProp(ParticleDB.Res.ComputeParticleTemperature.name())) {
            if(ParticleModelUtil.isPropEnabled((ApplModeImpl)physics.getApp(), ParticleDB.Res.ComputeParticleTemperature)) {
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

    public void addModelVariables(Appl2Model a2m, ApplModeImpl app, PhysicsFeature feature) {
        final Selection particleSel = ParticleModelUtil.createParticleSelection(app);

        // Ap is read from a2m, not defined here.
        Expression aK = a2m.getVariable(ParticleDB.Var.Ap);
        Expression aEps = new Expression(feature.getString(ParticleDB.Var.epsilonp.name()));
        Expression vEps = a2m.defineVariable(ParticleDB.Var.epsilonp, aEps, particleSel, new VarAssign[0]);
        Expression kStef = a2m.getConstant(PhysicalConstantID.STEFAN_BOLTZMANN);
        Expression aT = a2m.evaluateInput(ModelInputUtil.getInput((ParameterContainer) feature,
            (IPhysicalQuantity) PhysicalQuantityID.TEMPERATURE, new String[0]), feature);
        // The first component name of the model's temperature quantity is used as Tp in the
        // formula below.
        Expression vT = new Expression(ParticleModelUtil.getQuantityComponentNames(a2m, app, PhysicalQuantityID.TEMPERATURE)[0]);
        // Qt += eps*sigma*Ap*(T^4 - Tp^4)
        Expression expEq = vEps.times(kStef).times(aK).times(aT.pow("4").minus(vT.pow("4")));
        // Worked example with eps=1, T=300 K, Tp=400 K: T^4-Tp^4 ≈ -1.75e10 K^4. Times sigma
        // 5.67e-8 gives about -992 W/m^2 times Ap, so a hotter particle lowers Qt.
        a2m.defineVariable(ParticleDB.Var.Qt, expEq, particleSel, new VarAssign[]{VarAssign.ADD});
    }

    public EquationDisplay getEquationDisplay(StudyFeature sf, PhysicsFeature phf, ApplModeImpl app) {
        String varNameTemp = ParticleDB.Var.Tp.symbol();
        String varNameC_p = ParticleDB.Var.Cp.symbol();
        String varNameMp = ParticleDB.Var.mp.symbol();
        String varNameEpsilon = ParticleDB.Var.epsilonp.symbol();
        String varNameStefanBoltzmann = PhysicalConstantID.STEFAN_BOLTZMANN.symbol();
        String varNameAp = ParticleDB.Var.Ap.symbol();
        EquationBuilder leftEq = new EquationBuilder().append(varNameMp + varNameC_p).frac("d"+varNameTemp, "dt");

        // Displayed only. "T" is the surrounding temperature from the model input.
        leftEq.append(" = ").appendMath(varNameEpsilon + varNameStefanBoltzmann + varNameAp + "(T^4-"+varNameTemp+"^4)");
        return new EquationDisplay(leftEq);
    }
}
