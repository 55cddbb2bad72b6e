package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.physics2.ParticleStatistics;
import com.zentaria.particle.physics2.AccelerationEquations;
import com.zentaria.particle.physics2.HamiltonianForce;
import com.zentaria.particle.physics2.ReleaseFeatureSetup;
import com.zentaria.particle.physics2.VelocityVariables;
import com.zentaria.particle.physics2.VelocityVariableSetup;
import com.zentaria.particle.equations.MotionEquations;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

/**
 * Definition of the formulation properties feature
 */
public class FormulationPropertiesFeature extends ai implements bf,l {

	/**
	 * Constructor
	 * 
	 * @param pm  ZENTARIA interface model object
	 */
	public FormulationPropertiesFeature(e pm) {
		// Same ParticleProperties resource as ParticlePropertiesFeature. This variant covers
		// Lagrangian and Hamiltonian formulations and has no charge number.
		super(Res.ParticleProperties, pm);
	}

	/**
	 * Get the feature type
	 * 
	 * @return  type: exclusive
	 */
	@Override
	public IApplFeature.Type getType() {
		// Exclusive type. Together with isSingletonFeature returning true, only one instance of
		// this feature is offered.
		return IApplFeature.Type.EXCLUSIVE;
	}

	/**
	 * Get domain types for which the feature is available
	 * 
	 * @param sdim  space dimension
	 * @param pm    ZENTARIA interface model object
	 * @return      {@link DomainType.b}
	 */
	@Override
	public DomainType[] a(int sdim, e pm) {
		// Only DomainType.b is returned. The sdim argument does not change the result.
		return new DomainType[] {DomainType.b};
	}

	/**
	 * Get list of transient setup features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of transient setup features
	 */
	@Override
	public ad[] b(PhysicsFeature pf, e pm) {
		
		// Create vector for holding transient setup features
		Vector<ad> vTrans = new Vector<ad>();

		// Only the release setup is added. Unlike ParticlePropertiesFeature, no out-of-plane force
		// is added here.
		vTrans.add(new ReleaseFeatureSetup());

		// Return transient setup feature list
		return vTrans.toArray(new ad[0]);
	}

	/**
	 * Get list of expression features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of expression features
	 */
	@Override
	public l[] a(PhysicsFeature pf, e pm) {
		
		// Create vector
		Vector<l> vform = new Vector<l>();
		
		// Add this feature
		vform.add(this);

		// Add statistics feature
		vform.add(new ParticleStatistics());

		// Tested in order Lagrangian, Hamiltonian, Massless, Newtonian, and at most one feature is
		// added. An unmatched formulation adds none, leaving only this feature and the statistics
		// feature.
		if (ParticleModelUtil.getFormulation(pm.getModelApplMode()).equals(Res.Lagrangian.name()))
			vform.add(new AccelerationEquations());
		
		else if (ParticleModelUtil.getFormulation(pm.getModelApplMode()).equals(Res.Hamiltonian.name()))
			vform.add(new HamiltonianForce());
		
		else if (ParticleModelUtil.getFormulation(pm.getModelApplMode()).equals(Res.Massless.name()))
			vform.add(new VelocityVariables());
		
		else if (ParticleModelUtil.getFormulation(pm.getModelApplMode()).equals(Res.Newtonian.name()))
			vform.add(new VelocityVariableSetup());
		
		// Return list of expression features
		return vform.toArray(new l[0]);
	}

	/**
	 * Get list of setup features
	 * 
	 * @return    list of setup features
	 */
	@Override
	protected bf[] c() {
		// Create vector
		Vector<bf> vHam = new Vector<bf>();
		// Add Hamiltonian setup and this feature
		vHam.add(new HamiltonianSetup());
		// Setup features are returned in list order, with HamiltonianSetup before this feature.
		vHam.add(this);
		// Return list of setup features
		return vHam.toArray(new bf[0]);
	}

	/**
	 * Define properties for resources, default values, quantities, variables and dependencies
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void a(v ps, e pm) {
		
		// Define resource and content of particle mass in particle properties feature
		String[] sRes = new String[]{Res.Newtonian.name(), Res.Hamiltonian.name(), Res.Lagrangian.name()};
		// Mass is listed for every formulation except Massless, where velocity is given directly
		// instead.
		ps.a(pm, Res.Formulation.name(), Var.mp.descr(), Res.Formulation.name(), sRes, false);

		// Define resource and content of the Lagrangian in particle properties feature
		sRes = new String[]{Res.Lagrangian.name()};
		// The Lagrangian content appears only under the Lagrangian formulation.
		ps.a(pm, Res.Formulation.name(), Var.L.descr(), Res.Formulation.name(), sRes, false);
		
		// Define resource content of particle velocities in particle properties feature
		ps.a(pm, Res.Formulation.name(), Var.v.descr(), Res.Formulation.name(), new String[]{Res.Massless.name()}, false);
	}

	/**
	 * Set default values for content in resources
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void b(v ps, e pm) {

		// Only mass gets a default. L and v are left without a default value here.
		ps.c(Var.mp.name(), "me_const");
		
	}

	/**
	 * Define dependencies for content
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void c(v ps, e pm) {
		
		// Each content entry depends only on its own variable name.
		ps.a(Var.mp.descr(), new String[]{Var.mp.name()}).d();
		
		ps.a(Var.L.descr(), new String[]{Var.L.name()}).d();
		
		ps.a(Var.v.descr(), new String[]{Var.v.name()}).d();
	}

	/**
	 * Define resource quantities
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void d(v ps, e pm) {
		
		// All three quantities are declared whatever the formulation. Which ones show depends on
		// the content listing in a().
		ps.a(Var.mp);
		
		ps.a(Var.L);
		
		ps.a(Var.v);
	}

	/**
	 * Define resource variables
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void e(v ps, e pm) {

	}

	/**
	 * Get equations
	 * 
	 * @param ss  study step feature
	 * @param pf  physics feature
	 * @param pm  ZENTARIA model interface object
	 * @return    equations
	 */
	@Override
	public bh a(StudyFeature ss, PhysicsFeature pf, e pm) {
		
		// Return the particle motion equations
		return new MotionEquations(ss, true, pm, pf);
	}

	/**
	 * Get solution feature numbers
	 * 
	 * @param pm     ZENTARIA interface model object
	 */
	@Override
	protected int[] a(e pm, int modes) {
		// Enable all modes for this feature
		int[] iModes = new int[1];
		// A single entry of -1. The modes argument is ignored, so every call returns the same
		// result.
		iModes[0] = -1;
		return iModes;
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
	 * Control number of features that will be available in GUI
	 */
	@Override
	public boolean isSingletonFeature() {
		// Is a singleton feature
		return true;
	}

	/**
	 * Variable assignments
	 * 
	 * @param fam  ZENTARIA interface model object
	 * @param pm   ZENTARIA interface model object
	 * @param pf   physics feature
	 */
	@Override
	public void a(Appl2Model fam, e pm, PhysicsFeature pf) {
		
		// Set mass information according to feature content
		k kMp = new k(pf.getString(Var.mp.name()));
		// Only mass is assigned. L and v get no assignment here.
		ParticleModelUtil.evaluateOverSelection(fam, pm, pf, Var.mp, kMp);
		
	}
}
