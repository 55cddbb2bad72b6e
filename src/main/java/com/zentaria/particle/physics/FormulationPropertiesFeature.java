package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.Expression;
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
public class FormulationPropertiesFeature extends ApplFeature implements FeatureProvider,Subfeature {

	/**
	 * Constructor
	 * 
	 * @param pm  ZENTARIA interface model object
	 */
	public FormulationPropertiesFeature(ApplMode pm) {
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
	 * @return      {@link DomainType#ALL_DOMAINS}
	 */
	@Override
	public DomainType[] getDomainTypes(int sdim, ApplMode pm) {
		// Only ALL_DOMAINS is returned. The sdim argument does not change the result.
		return new DomainType[] {DomainType.ALL_DOMAINS};
	}

	/**
	 * Get list of transient setup features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of transient setup features
	 */
	@Override
	public VariableProvider[] getVariableProviders(PhysicsFeature pf, ApplMode pm) {
		
		// Create vector for holding transient setup features
		Vector<VariableProvider> vTrans = new Vector<VariableProvider>();

		// Only the release setup is added. Unlike ParticlePropertiesFeature, no out-of-plane force
		// is added here.
		vTrans.add(new ReleaseFeatureSetup());

		// Return transient setup feature list
		return vTrans.toArray(new VariableProvider[0]);
	}

	/**
	 * Get list of expression features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of expression features
	 */
	@Override
	public Subfeature[] getSubfeatures(PhysicsFeature pf, ApplMode pm) {
		
		// Create vector
		Vector<Subfeature> vform = new Vector<Subfeature>();
		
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
		return vform.toArray(new Subfeature[0]);
	}

	/**
	 * Get list of setup features
	 * 
	 * @return    list of setup features
	 */
	@Override
	protected FeatureProvider[] getFeatureProviders() {
		// Create vector
		Vector<FeatureProvider> vHam = new Vector<FeatureProvider>();
		// Add Hamiltonian setup and this feature
		vHam.add(new HamiltonianSetup());
		// Setup features are returned in list order, with HamiltonianSetup before this feature.
		vHam.add(this);
		// Return list of setup features
		return vHam.toArray(new FeatureProvider[0]);
	}

	/**
	 * Define properties for resources, default values, quantities, variables and dependencies
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void setupOptions(SettingsBuilder ps, ApplMode pm) {
		
		// Define resource and content of particle mass in particle properties feature
		String[] sRes = new String[]{Res.Newtonian.name(), Res.Hamiltonian.name(), Res.Lagrangian.name()};
		// Mass is listed for every formulation except Massless, where velocity is given directly
		// instead.
		ps.addActivation(pm, Res.Formulation.name(), Var.mp.descr(), Res.Formulation.name(), sRes, false);

		// Define resource and content of the Lagrangian in particle properties feature
		sRes = new String[]{Res.Lagrangian.name()};
		// The Lagrangian content appears only under the Lagrangian formulation.
		ps.addActivation(pm, Res.Formulation.name(), Var.L.descr(), Res.Formulation.name(), sRes, false);
		
		// Define resource content of particle velocities in particle properties feature
		ps.addActivation(pm, Res.Formulation.name(), Var.v.descr(), Res.Formulation.name(), new String[]{Res.Massless.name()}, false);
	}

	/**
	 * Set default values for content in resources
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void setDefaults(SettingsBuilder ps, ApplMode pm) {

		// Only mass gets a default. L and v are left without a default value here.
		ps.setDefault(Var.mp.name(), "me_const");
		
	}

	/**
	 * Define dependencies for content
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void setupSettings(SettingsBuilder ps, ApplMode pm) {
		
		// Each content entry depends only on its own variable name.
		ps.addGroup(Var.mp.descr(), new String[]{Var.mp.name()}).asSection();
		
		ps.addGroup(Var.L.descr(), new String[]{Var.L.name()}).asSection();
		
		ps.addGroup(Var.v.descr(), new String[]{Var.v.name()}).asSection();
	}

	/**
	 * Define resource quantities
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void addParameters(SettingsBuilder ps, ApplMode pm) {
		
		// All three quantities are declared whatever the formulation. Which ones show depends on
		// the content listing in setupOptions.
		ps.addParameter(Var.mp);
		
		ps.addParameter(Var.L);
		
		ps.addParameter(Var.v);
	}

	/**
	 * Define resource variables
	 * 
	 * @param ps  physics feature setup object
	 * @param pm  ZENTARIA model interface object
	 */
	@Override
	public void setupResourceOptions(SettingsBuilder ps, ApplMode pm) {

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
	public EquationDisplay createFormulation(StudyFeature ss, PhysicsFeature pf, ApplMode pm) {
		
		// Return the particle motion equations
		return new MotionEquations(ss, true, pm, pf);
	}

	/**
	 * Get solution feature numbers
	 * 
	 * @param pm     ZENTARIA interface model object
	 */
	@Override
	protected int[] getDimensions(ApplMode pm, int modes) {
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
	public void addModelVariables(Appl2Model fam, ApplMode pm, PhysicsFeature pf) {
		
		// Set mass information according to feature content
		Expression kMp = new Expression(pf.getString(Var.mp.name()));
		// Only mass is assigned. L and v get no assignment here.
		ParticleModelUtil.evaluateOverSelection(fam, pm, pf, Var.mp, kMp);
		
	}
}
