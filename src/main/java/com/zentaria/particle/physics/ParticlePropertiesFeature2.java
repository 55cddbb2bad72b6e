/*
 * Defines the particle properties for the whole domain and turns them into model variables.
 * Variable providers and subfeatures are chosen from the current options (formulation,
 * out-of-plane forces, temperature and mass computation). setupOptions, setupSettings and
 * setupResourceOptions build a settings form whose group names must agree with each other. At
 * model build time addModelVariables takes two of mass, density and diameter from the chosen
 * specification and derives the third for a sphere. From the diameter it then defines area, volume
 * and radius, and it adds thermal and mass-change terms when those options are enabled.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.ParamActivator;
import com.zentaria.particle.equations.MotionEquations;
import com.zentaria.particle.physics2.MassWeakFormSetup;
import com.zentaria.particle.physics2.ParticleForce;
import com.zentaria.particle.physics2.ParticleStatistics;
import com.zentaria.particle.physics2.ReleaseFeatureSetup;
import com.zentaria.particle.physics2.TemperatureInitFeature;
import com.zentaria.particle.physics2.VelocityVariableSetup;
import com.zentaria.particle.physics2.VelocityVariables;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

public class ParticlePropertiesFeature2 extends ApplFeature implements FeatureProvider, Subfeature
{
	public ParticlePropertiesFeature2(ApplMode app)
	{
		super(ParticleDB.Res.ParticleProperties, app);
	}

	public IApplFeature.Type getType()
	{
		return IApplFeature.Type.EXCLUSIVE;
	}

	public DomainType[] getDomainTypes(int spacedim, ApplMode app)
	{
		return new DomainType[] { DomainType.ALL_DOMAINS };
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature physicsfeature, ApplMode app)
	{
		// Release setup is always present; the other providers follow the options, so disabling
		// temperature or mass computation drops their variables entirely.
		Vector<VariableProvider> vector = new Vector<VariableProvider>();
		vector.add(new ReleaseFeatureSetup());

		if (ParticleModelUtil.isOutOfPlaneIncluded(app))
		{
			vector.add(new ParticleForce());
		}

		if (ParticleModelUtil.isPropEnabled(app, Res.ComputeParticleTemperature))
		{
			vector.add(new TemperatureInitFeature());
		}

		if (ParticleModelUtil.isPropEnabled(app, Res.ComputeParticleMass))
		{
			vector.add(new MassWeakFormSetup());
		}

		return vector.toArray(new VariableProvider[0]);
	}

	/**
	 * Lists itself first, then statistics, a velocity subfeature chosen by formulation, and the
	 * force subfeature when out-of-plane effects are included.
	 */
	public Subfeature[] getSubfeatures(PhysicsFeature physicsfeature, ApplMode app)
	{
		Vector<Subfeature> vector = new Vector<Subfeature>();
		vector.add(this);
		vector.add(new ParticleStatistics());

		// A formulation that is neither Massless nor Newtonian adds no velocity subfeature.
		if (ParticleModelUtil.getFormulation(app.getModelApplMode()).equals(Res.Massless.name()))
		{
			vector.add(new VelocityVariables());
		}
		else if (ParticleModelUtil.getFormulation(app.getModelApplMode()).equals(Res.Newtonian.name()))
		{
			vector.add(new VelocityVariableSetup());
		}

		if (ParticleModelUtil.isOutOfPlaneIncluded(app))
		{
			vector.add(new ParticleForce());
		}

		return vector.toArray(new Subfeature[0]);
	}

	protected FeatureProvider[] getFeatureProviders()
	{
		Vector<FeatureProvider> vector = new Vector<FeatureProvider>();
		vector.add(this);
		return vector.toArray(new FeatureProvider[0]);
	}

	public void setupOptions(SettingsBuilder builder, ApplMode app)
	{
		// The velocity section (keyed by the description of v) appears only for Massless and the
		// particle properties section only for Newtonian; both keys match groups built in
		// setupSettings.
		builder.addActivation(app, Res.Formulation.name(), Var.v.descr(), Res.Formulation.name(), new String[] { Res.Massless.name() }, false);
		builder.addActivation(app, Res.Formulation.name(), Res.ParticleProperties.descr(),
			Res.Formulation.name(), new String[] { Res.Newtonian.name() }, false);
		// Only the group matching the chosen property specification is shown. These group names
		// must match the ones built in setupSettings.
		builder.addActivation(app, Res.SpecifyMassAndDensity.name() + VariableDB.ApiRes.Group.name(),
			Res.ParticlePropertySpec.name(), new String[] { Res.SpecifyMassAndDensity.name() }, false);
		builder.addActivation(app, Res.SpecifyMassAndDiameter.name() + VariableDB.ApiRes.Group.name(),
			Res.ParticlePropertySpec.name(), new String[] { Res.SpecifyMassAndDiameter.name() }, false);
		builder.addActivation(app, Res.SpecifyDensityAndDiameter.name() + VariableDB.ApiRes.Group.name(),
			Res.ParticlePropertySpec.name(), new String[] { Res.SpecifyDensityAndDiameter.name() }, false);
		builder.addActivation(app, Res.ComputeParticleTemperature.name(), Res.ThermalProperties.descr(),
			Res.ComputeParticleTemperature.name(), new String[] { "1" }, false);
		// The latent heat hp needs two conditions: temperature computation and, through the extra
		// activator, mass computation must both be set to 1, because hp only enters the heat
		// source together with the mass change rate.
		builder.addActivation(app, Res.ComputeParticleTemperature.name(), Var.hp.name(), Res.ComputeParticleTemperature.name(),
			new String[] { "1" },
			new ParamActivator[] { new ParamActivator(Res.ComputeParticleMass.name(), new String[] { "1" }) }, false);
		// The mass change rate Rp is shown only when mass computation is enabled.
		builder.addActivation(app, Res.ComputeParticleMass.name(), Var.Rp.descr(), Res.ComputeParticleMass.name(),
			new String[] { "1" }, false);
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app)
	{
		builder.setDefault(Var.mp.name(), "1E-6[kg]");
		builder.setDefault(Var.rhop.name(), "2200[kg/m^3]");
		builder.setDefault(Var.dp.name(), "1E-6[m]");
		// Mass and density is the default specification, so by default the diameter is derived,
		// about 0.95 mm for these default values.
		builder.setDefault(Res.ParticlePropertySpec.name(), Res.SpecifyMassAndDensity.name());
		builder.setDefault(Var.Cp.name(), "2200[J/(kg*K)]");
		builder.setDefault(Var.hp.name(), "42000[J/kg]");
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app)
	{
		builder.addGroup(Var.v.descr(), new String[] { Var.v.name() }).asSection();
		builder.addGroup(Res.SpecifyMassAndDensity.name() + VariableDB.ApiRes.Group, new String[] { Var.mp.name(),
			Var.rhop.name() });
		builder.addGroup(Res.SpecifyMassAndDiameter.name() + VariableDB.ApiRes.Group, new String[] {
			Var.mp.name(), Var.dp.name() });
		builder.addGroup(Res.SpecifyDensityAndDiameter.name() + VariableDB.ApiRes.Group, new String[] {
			Var.rhop.name(), Var.dp.name() });
		// The inline group holds the three specification groups, of which setupOptions lets only
		// the selected one show.
		builder.addGroup("int_group", new String[] { Res.SpecifyMassAndDensity.name() +
			VariableDB.ApiRes.Group.name(), Res.SpecifyMassAndDiameter.name() + VariableDB.ApiRes.Group.name(),
			Res.SpecifyDensityAndDiameter.name() + VariableDB.ApiRes.Group }).asInlineGroup();
		builder.addGroup(Res.ParticleProperties.descr(), new String[] { Res.ParticlePropertySpec.name(),
			"int_group" }).asSection();
		builder.addGroup(Var.Z.descr(), new String[] { Var.Z.name() }).asSection();
		builder.addGroup(Res.ThermalProperties.descr(), new String[] { Var.Cp.name(), Var.hp.name() }).asSection();
		builder.addGroup(Var.Rp.descr(), new String[] { Var.Rp.name() }).asSection();
	}

	public void addParameters(SettingsBuilder builder, ApplMode app)
	{
		builder.addParameter(Var.mp);
		builder.addParameter(Var.v);
		builder.addParameter(Var.Z);
		builder.addParameter(Var.rhop);
		builder.addParameter(Var.dp);
		// The specification is a choice whose allowed values are set in setupResourceOptions.
		builder.addChoice(Res.ParticlePropertySpec.name(), Res.ParticlePropertySpec.descr());
		builder.addParameter(Var.Cp);
		builder.addParameter(Var.hp);
		builder.addParameter(Var.Rp);
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app)
	{
		// These three values are the ones addModelVariables distinguishes; the last one is handled
		// by its final else branch.
		builder.setChoices(Res.ParticlePropertySpec.name(), new Res[] { Res.SpecifyMassAndDensity, Res.SpecifyMassAndDiameter,
																											Res.SpecifyDensityAndDiameter });
	}

	public EquationDisplay createFormulation(StudyFeature studyfeature, PhysicsFeature physicsfeature, ApplMode app)
	{
		return new MotionEquations(studyfeature, true, app, physicsfeature);
	}

	protected int[] getDimensions(ApplMode app, int sdim)
	{
		return new int[] { -1 };
	}

	public LicenseType[] licenseRequirements()
	{
		return new LicenseType[0];
	}

	public boolean isSingletonFeature()
	{
		return true;
	}

	/**
	 * Each evaluateOverSelection call defines the variable on the feature's selection and its
	 * result is used by later steps, so order matters: the diameter must be known before area,
	 * volume and radius.
	 */
	public void addModelVariables(Appl2Model model, ApplMode app, PhysicsFeature physicsfeature)
	{
		String particlePropertySpec = physicsfeature.getString(Res.ParticlePropertySpec.name());

		// Two of mass, density and diameter are given; the third is derived assuming a spherical particle
		Expression dp;
		if (particlePropertySpec.equals(Res.SpecifyMassAndDensity.name()))
		{
			Expression mpExpr = new Expression(physicsfeature.getString(Var.mp.name()));
			mpExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.mp, mpExpr);

			Expression rhopExpr = new Expression(physicsfeature.getString(Var.rhop.name()));
			rhopExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.rhop, rhopExpr);

			// Worked example with the defaults mp = 1E-6 kg and rhop = 2200 kg/m^3: dp =
			// (6*1E-6/(2200*pi))^(1/3), about 9.5E-4 m.
			dp = mpExpr.times("6").divide(rhopExpr.times("pi")).pow("1/3");

			ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.dp, dp);
		}
		else if (particlePropertySpec.equals(Res.SpecifyMassAndDiameter.name()))
		{
			Expression mpExpr = new Expression(physicsfeature.getString(Var.mp.name()));
			mpExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.mp, mpExpr);

			Expression dpExpr = new Expression(physicsfeature.getString(Var.dp.name()));
			dp = dpExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.dp, dpExpr);

			// Density from mass and diameter: rhop = 6*mp/(pi*dp^3); with mp = 1E-6 kg and dp =
			// 1E-6 m this gives about 1.9E12 kg/m^3.
			Expression rhopExpr = mpExpr.times("6").divide(dpExpr.pow("3").times("pi"));

			rhopExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.rhop, rhopExpr);
		}
		else
		{
			// Any specification other than the first two takes this branch, including an
			// unexpected value.
			Expression dpExpr = new Expression(physicsfeature.getString(Var.dp.name()));
			dp = dpExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.dp, dpExpr);

			Expression rhopExpr = new Expression(physicsfeature.getString(Var.rhop.name()));

			// Mass from density and diameter: mp = rhop*pi*dp^3/6; with 2200 kg/m^3 and 1E-6 m
			// this is about 1.15E-15 kg.
			Expression mpExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.rhop, rhopExpr)
				.times("pi").times(dpExpr.pow("3")).divide("6");

			ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.mp, mpExpr);
		}

		// The derived sizes all come from dp whichever branch ran: Ap = pi*dp^2, Vp = pi*dp^3/6
		// and rp = dp/2; for dp = 1E-6 m these are about 3.1E-12 m^2, 5.2E-19 m^3 and 5E-7 m.
		Expression Ap = dp.pow("2").times("pi");

		Ap = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Ap, Ap);

		Expression expr = dp.pow("3");

		expr = expr.times("pi").divide("6");

		expr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Vp, expr);

		expr = dp.divide("2");

		expr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.rp, expr);

		// Z is defined straight from its setting, with no derivation.
		String zString = physicsfeature.getString(Var.Z.name());
		Expression zExpr = new Expression(zString);

		zExpr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Z, zExpr);

		if (ParticleModelUtil.isPropEnabled(app, Res.ComputeParticleTemperature))
		{
			// Qt is first given a zero contribution with ADD, so it exists whenever temperature is
			// computed even if no mass change term follows; the mass block below adds to it rather
			// than replacing it.
			expr = new Expression("0");
			ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Qt, expr, Appl2Model.VarAssign.ADD);
			expr = new Expression(physicsfeature.getString(Var.Cp.name()));

			expr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Cp, expr);
		}

		if (ParticleModelUtil.isPropEnabled(app, Res.ComputeParticleMass))
		{
			Expression massRate = new Expression(physicsfeature.getString(Var.Rp.name()));

			massRate = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Rp, massRate);
			expr = new Expression(physicsfeature.getString(Var.hp.name()));

			expr = ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.hp, expr);
			// The heat contribution is hp times Rp; with the default hp = 42000 J/kg and, say, Rp
			// = 1E-9 kg/s it adds 4.2E-5 W to Qt.
			expr = expr.times(massRate);
			ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.Qt, expr, Appl2Model.VarAssign.ADD);

			// The first mass component name is taken from the quantity's components; an empty
			// array would throw here.
			String spComponentMass = ParticleModelUtil.getQuantityComponentNames(model, app, PhysicalQuantityID.MASS)[0];
			// SET replaces the mp defined earlier from the specification, so mp follows the
			// computed mass component plus eps.
			ParticleModelUtil.evaluateOverSelection(model, app, physicsfeature, Var.mp, new Expression(spComponentMass).plus("eps"), Appl2Model.VarAssign.SET);
		}
	}
}
