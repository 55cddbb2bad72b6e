/*
 * Adds a convective heat-loss term to the particle heat balance. The feature is its own only
 * subfeature and model contributor. It offers an editable temperature input that defaults to "0"
 * and a heat transfer parameter h. It is active only while particle temperature computation is
 * enabled, and that option is also listed as its required resource. addModelVariables builds Qt =
 * h*Ap*(T-Tp) on the particle selection and adds it to any other Qt contributions.
 * createFormulation shows the matching equation.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.ModelContributor;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

public class HeatLossFeature extends ApplFeature implements
ModelContributor,
FeatureProvider,
Subfeature {

	public HeatLossFeature(IApplMode mode) {
		super(ParticleDB.Res.ConvectiveHeatLosses, mode);
	}

	/**
	 * The single entry is the full number of space dimensions, so the feature is applied at domain
	 * level and not on boundaries.
	 */
	protected int[] getDimensions(ApplMode app, int sdim) {
		return new int[] {app.getNSDims()};
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
	}

	protected FeatureProvider[] getFeatureProviders() {
		// The ambient temperature input uses a 1x1 default expression of "0", and the user can
		// edit it.
		PhysicalQuantityInput temperature = new PhysicalQuantityInput(
				PhysicalQuantityID.TEMPERATURE, new String[][] { { "0" } });
		temperature.setEditable(true);
		// With Disable matching, this temperature input is not tied to a matching model input.
		temperature.setMatch(FeatureInputEvent.Match.Disable);
		// The feature itself comes first and the temperature input second, so h and T are both set
		// up for the same node.
		return new FeatureProvider[] { this, temperature };
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType [] { LicenseType.PARTICLE_TRACING };
	}

	public VariableProvider[] getVariableProviders(
			PhysicsFeature phys_feature, ApplMode app) {
		return new VariableProvider[0];
	}

	public Subfeature [] getSubfeatures(PhysicsFeature phys_feature, ApplMode app) {
		// The feature returns itself as its only subfeature, so its own options and variables take
		// part through the subfeature path.
		return new Subfeature [] { this };
	}

	public void setupOptions(SettingsBuilder builder, ApplMode app) {
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app) {
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app) {
	}

	public void addParameters(SettingsBuilder builder, ApplMode app) {
		// Registers h so addModelVariables can read its value by name from the physics feature.
		builder.addParameter(ParticleDB.Var.h);
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {
	}

	public boolean isActive(Physics physics, ParameterContainer parameters) {
		ApplMode app = (ApplMode)physics.getApp();
		// Activity follows only the ComputeParticleTemperature property; the parameter container
		// is not consulted.
		if (ParticleModelUtil.isPropEnabled(app,
				ParticleDB.Res.ComputeParticleTemperature))
			return true;
		return false;
	}

	public String[] getRequiredResources(IApplMode mode) {
		return new String[] {
				ParticleDB.Res.ComputeParticleTemperature.name()};
	}

	public ModelContributor getInterface() {
		return this;
	}

	public void addModelVariables(Appl2Model model, ApplMode app,
			PhysicsFeature particleFeature) {
		// h and Qt are both defined on this particle selection, so the term applies to particles
		// and not to mesh elements.
		Selection sel = ParticleModelUtil.createParticleSelection(app);
		Expression Ap =
				model.variable(ParticleDB.Var.Ap);
		// h is defined from the raw string the user typed for the parameter, wrapped as an
		// expression with no assignment mode, so it is set rather than summed.
		Expression h =
				model.defineVariable(ParticleDB.Var.h,
						new Expression(
								particleFeature.getString(
										ParticleDB.Var.h.name())), sel, new Appl2Model.VarAssign[0]);
		// T is the expression bound to this feature's temperature input, named via the TEMPERATURE
		// quantity with no component suffixes.
		Expression T =
				model.featureExpression(
						InputVariableUtil.inputName(
								particleFeature,
								PhysicalQuantityID.TEMPERATURE, new String[0]),
						particleFeature);
		// Tp uses the first component name of the particle temperature quantity, because
		// temperature is a scalar.
		Expression Tp =
				new Expression(
						ParticleModelUtil.getQuantityComponentNames(model,
								app,PhysicalQuantityID.TEMPERATURE)[0]);

		// The loss is positive when the surroundings are hotter than the particle, so it heats the
		// particle; when Tp > T it cools the particle.
		Expression Qt =
				h.times(Ap).times(T.minus(Tp));

		// ADD sums this term with other Qt contributions instead of replacing them. For example,
		// with h=10, Ap=1e-6, T=400 and Tp=300, the term is 10*1e-6*100 = 1e-3.
		model.defineVariable(ParticleDB.Var.Qt,Qt,sel, new Appl2Model.VarAssign[] {Appl2Model.VarAssign.ADD});
	}

	/**
	 * Builds only the displayed equation, mp Cp dTp/dt = h Ap (T-Tp).
	 */
	public EquationDisplay createFormulation(StudyFeature studyFeature, PhysicsFeature mphFeat, ApplMode app) {
		String Tp = ParticleDB.Var.Tp.symbol();
		String Cp = ParticleDB.Var.Cp.symbol();
		String mp = ParticleDB.Var.mp.symbol();
		String h = ParticleDB.Var.h.symbol();
		String Ap = ParticleDB.Var.Ap.symbol();

		// The symbols are joined without separators, so mp and Cp appear side by side as a
		// product, followed by the fraction dTp/dt.
		EquationBuilder eqn =
				new EquationBuilder()
				.append(
						mp + Cp)
						.appendFraction(
								"d" + Tp,"dt");
		eqn.append(" = ")
								.appendMath(
										h + Ap + "(T-" + Tp + ")");
		return new EquationDisplay(eqn);
	}

}
