package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * Definition of particle field interaction feature
 */
public class ParticleFieldInteractionFeature extends ApplFeature implements VariableProvider,FeatureProvider,Subfeature {

	/**
	 * Constructor
	 *
	 * @param am  ZENTARIA interface model object
	 */
	public ParticleFieldInteractionFeature(IApplMode am) {
		super(Res.ParticleFieldInteraction, am);
	}

	/**
	 * Get solution feature numbers
	 * 
	 * @param pm     ZENTARIA interface model object
	 * @param sdim   space dimension
	 */
	@Override
	protected int[] getDimensions(ApplMode pm, int sdim) {
		// Returns pm.getNSDims() and ignores the sdim argument.
		return new int[] {pm.getNSDims()};
	}

	/**
	 * Get list of particle field interaction features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of particle field interaction features
	 */
	@Override
	public VariableProvider[] getVariableProviders(PhysicsFeature pf, ApplMode pm) {
		// The feature is its own and only transient feature.
		return new VariableProvider[] {this};
	}

	/**
	 * Get feature type
	 * 
	 * @return  contributing type
	 */
	@Override
	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
	}

	/**
	 * Get list of expression features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list containing this feature
	 */
	@Override
	public Subfeature[] getSubfeatures(PhysicsFeature pf, ApplMode pm) {
		// The feature is its own and only expression feature.
		return new Subfeature[] {this};
	}

	/**
	 * Get license requirements
	 */
	@Override
	public LicenseType[] licenseRequirements() {
		// No license requirements
		return new LicenseType[0];
	}

	/**
	 * Get list of setup features
	 * 
	 * @return    list of setup features
	 */
	@Override
	protected FeatureProvider[] getFeatureProviders() {
		// The feature is its own and only setup feature.
		return new FeatureProvider[] {this};
	}

	/**
	 * Define quantity variables
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void apply(Appl2Model fam, ApplMode pm, PhysicsFeature pf) {

		// A new particle selection is built on each call, the same way as in addModelVariables.
		Selection sel = ParticleModelUtil.createParticleSelection(pm);
		Expression kn = fam.variable(Var.n);
		Expression kZ = fam.variable(Var.Z);
		Expression kElem = fam.constant(PhysicalConstantID.ELEMENTARY_CHARGE);
		
		// Vvar is read as raw text and spliced twice into var(...). With the defaults, the
		// expression is Z*n*e*var(0,0). A Vvar containing a comma or parenthesis changes the
		// call's arguments.
		String sExpr = pf.getString(Var.Vvar.name());
		
		// Charge density based on variable definition
		fam.addExpression(kZ.times(kn).times(kElem).times("var("+sExpr+","+sExpr+")").negate(), sel,
				VariableInfo.weak(0, pm.getModel().geom(sel.geom()).getMeshFrame().tag(), pf));
		
	}

	/**
	 * Define quantity
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void finish(Appl2Model fam, ApplMode pm, PhysicsFeature pf) {
	}

	/**
	 * Define resources
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void setupOptions(SettingsBuilder ps, ApplMode pm) {
	}

	/**
	 * Add default values
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void setDefaults(SettingsBuilder ps, ApplMode pm) {
		// n defaults to the unitless number 1E6. Vvar defaults to "0".
		ps.setDefault(Var.n.name(), "1E6");
		ps.setDefault(Var.Vvar.name(), "0");
	}

	/**
	 * Add initial resource dependencies
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void setupSettings(SettingsBuilder ps, ApplMode pm) {
	}

	/**
	 * Define quantities
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void addParameters(SettingsBuilder ps, ApplMode pm) {
		// Both quantities are declared with singleCard.
		ps.addParameter(Var.n).singleCard();
		ps.addParameter(Var.Vvar).singleCard();
	}

	/**
	 * Define variables
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void setupResourceOptions(SettingsBuilder ps, ApplMode pm) {
	}

	/**
	 * Assign variable values
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void addModelVariables(Appl2Model fam, ApplMode pm, PhysicsFeature pf) {
		// n is assigned from the user's string over the particle selection. apply reads it back
		// through fam.variable(Var.n).
		Selection sel = ParticleModelUtil.createParticleSelection(pm);
		Expression kDensity = new Expression(pf.getString(Var.n.name()));
		fam.defineVariable(Var.n, kDensity, sel);
	}

	/**
	 * Get charge density equation
	 * 
	 * @param ss  study step
	 * @param pf  physics feature
	 * @param pm  ZENTARIA model interface object
	 * @return    Expression for the charge density
	 */
	@Override
	public EquationDisplay createFormulation(StudyFeature ss, PhysicsFeature pf, ApplMode pm) {
		// Get charge density quantity
		EquationBuilder dexpr = new EquationBuilder();
		// The displayed equation shows only rho = Z n e. It leaves out the var(...) factor used in
		// apply.
		dexpr.append("\\rho").append(" = ").append(Var.Z.symbol()).append(Var.n.symbol()).append(PhysicalConstantID.ELEMENTARY_CHARGE.symbol());
		return new EquationDisplay(dexpr);
	}
}
