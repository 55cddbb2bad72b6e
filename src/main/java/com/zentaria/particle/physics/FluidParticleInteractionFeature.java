/*
 * Adds the particle drag force back onto the fluid as a weak-form contribution. When the model is
 * built, apply reads the force components and the fluid velocity variable names, sums each force
 * component times the matching velocity variation, and registers the sum on the particle
 * selection. The uvar parameter declared in addParameters must therefore hold those names. The
 * feature is its own variable and feature provider and has no subfeatures or settings beyond uvar.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.util.ExpressionUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

public class FluidParticleInteractionFeature extends ApplFeature implements
	VariableProvider, FeatureProvider
{
	public FluidParticleInteractionFeature(IApplMode applmode)
	{
		super(ParticleDB.Res.FluidParticleInteraction, applmode);
	}

	/**
	 * Works on entities of the full space dimension, for example 2 in a 2D model.
	 */
	protected int[] getDimensions(ApplMode app, int index)
	{
		return new int[] { app.getNSDims() };
	}

	public VariableProvider[] getVariableProviders(PhysicsFeature physicsfeature, ApplMode app)
	{
		return new VariableProvider[] { this };
	}

	public IApplFeature.Type getType()
	{
		return IApplFeature.Type.CONTRIBUTING;
	}

	public LicenseType[] licenseRequirements()
	{
	  return new LicenseType[0];
	}

	protected FeatureProvider[] getFeatureProviders()
	{
	  return new FeatureProvider[] { this };
	}

	/**
	 * uvar sets the number of terms: fD must have at least as many components as uvar has names,
	 * or fD[i] is out of range; with no names the sum stays 0.
	 */
	public void apply(Appl2Model model, ApplMode app,
		PhysicsFeature physicsfeature)
	{
		Selection sel = ParticleModelUtil.createParticleSelection(app);

		Expression[] fD = ExpressionUtil.toExpressions(model
			.getVariableComponents(Var.FD));

		String[] uvar = physicsfeature.getStringArray(Var.uvar.name());

		Expression expr = new Expression("0");

		// Sum of each force component times its velocity variation; the closing parenthesis follows the product
		for(int i = 0; i < uvar.length; i++)
		{
			// Each term pairs a velocity variable with its own variation.
			String comp = "var(" + uvar[i] + "," + uvar[i];
			// For uvar {u, v} the loop adds two terms, fD[0] with var(u,u and fD[1] with var(v,v,
			// each closed by the appended parenthesis.
			expr = expr.plus(fD[i].times(comp) + ")");
		}

		// The weak term is tied to the mesh frame of the geometry that holds the particle
		// selection.
		model.addExpression(expr.toString(), sel, VariableInfo
			.weak(0, app.getModel().geom(sel.geom()).getMeshFrame().tag(), physicsfeature));
	}

	public void finish(Appl2Model model, ApplMode app, PhysicsFeature physicsfeature)
	{
	}

	public EquationDisplay createFormulation(StudyFeature studyfeature, PhysicsFeature physicsfeature, ApplMode app)
	{
		EquationBuilder text = new EquationBuilder();
		// Shows the force as equal to the drag force symbol.
		text.append("\\mathbf{F}").append(
			" = " + Var.FD.symbol());
		return new EquationDisplay(text);
	}

	public Subfeature[] getSubfeatures(PhysicsFeature physicsfeature, ApplMode app)
	{
	  return new Subfeature[0];
	}

	public void setupOptions(SettingsBuilder builder, ApplMode app)
	{
	}

	public void setDefaults(SettingsBuilder builder, ApplMode app)
	{
	}

	public void setupSettings(SettingsBuilder builder, ApplMode app)
	{
	}

	public void addParameters(SettingsBuilder builder, ApplMode app)
	{
		// uvar supplies the velocity variable names read in apply.
		builder.addParameter(ParticleDB.Var.uvar);
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode app)
	{
	}
}
