package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.g;
import com.zentaria.applapi.l;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.k;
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
public class ParticleFieldInteractionFeature extends ai implements ad,bf,l {

	/**
	 * Constructor
	 *
	 * @param am  ZENTARIA interface model object
	 */
	public ParticleFieldInteractionFeature(IApplMode am) {
		// Unlike the other features here, the constructor takes an IApplMode.
		super(Res.ParticleFieldInteraction, am);
	}

	/**
	 * Get solution feature numbers
	 * 
	 * @param pm     ZENTARIA interface model object
	 * @param sdim   space dimension
	 */
	@Override
	protected int[] a(e pm, int sdim) {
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
	public ad[] b(PhysicsFeature pf, e pm) {
		// The feature is its own and only transient feature.
		return new ad[] {this};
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
	public l[] a(PhysicsFeature pf, e pm) {
		// The feature is its own and only expression feature.
		return new l[] {this};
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
	protected bf[] c() {
		// The feature is its own and only setup feature.
		return new bf[] {this};
	}

	/**
	 * Define quantity variables
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void b(Appl2Model fam, e pm, PhysicsFeature pf) {

		// A new particle selection is built on each call, the same way as in a().
		Selection sel = ParticleModelUtil.createParticleSelection(pm);
		k kn = fam.a(Var.n);
		k kZ = fam.a(Var.Z);
		k kElem = fam.a(PhysicalConstantID.ELEMENTARY_CHARGE);
		
		// Vvar is read as raw text and spliced twice into var(...). With the defaults, the
		// expression is Z*n*e*var(0,0). A Vvar containing a comma or parenthesis changes the
		// call's arguments.
		String sExpr = pf.getString(Var.Vvar.name());
		
		// Charge density based on variable definition
		fam.a(kZ.e(kn).e(kElem).e("var("+sExpr+","+sExpr+")").m(), sel,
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
	public void c(Appl2Model fam, e pm, PhysicsFeature pf) {
	}

	/**
	 * Define resources
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void a(v ps, e pm) {
	}

	/**
	 * Add default values
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void b(v ps, e pm) {
		// n defaults to the unitless number 1E6. Vvar defaults to "0".
		ps.c(Var.n.name(), "1E6");
		ps.c(Var.Vvar.name(), "0");
	}

	/**
	 * Add initial resource dependencies
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void c(v ps, e pm) {
	}

	/**
	 * Define quantities
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void d(v ps, e pm) {
		// Both quantities are declared with singleCard.
		ps.a(Var.n).singleCard();
		ps.a(Var.Vvar).singleCard();
	}

	/**
	 * Define variables
	 * 
	 * @param ps  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 */
	@Override
	public void e(v ps, e pm) {
	}

	/**
	 * Assign variable values
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void a(Appl2Model fam, e pm, PhysicsFeature pf) {
		// n is assigned from the user's string over the particle selection. b() reads it back
		// through fam.a(Var.n).
		Selection sel = ParticleModelUtil.createParticleSelection(pm);
		k kDensity = new k(pf.getString(Var.n.name()));
		fam.a(Var.n, kDensity, sel);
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
	public bh a(StudyFeature ss, PhysicsFeature pf, e pm) {
		// Get charge density quantity
		g dexpr = new g();
		// The displayed equation shows only rho = Z n e. It leaves out the var(...) factor used in
		// b().
		dexpr.a("\\rho").a(" = ").a(Var.Z.symbol()).a(Var.n.symbol()).a(PhysicalConstantID.ELEMENTARY_CHARGE.symbol());
		return new bh(dexpr);
	}
}
