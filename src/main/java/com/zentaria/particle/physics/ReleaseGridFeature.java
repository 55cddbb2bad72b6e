package com.zentaria.particle.physics;

import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.physics2.GridRelease;
import com.zentaria.particle.physics2.InitialVelocityFeature;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

/**
 * Definition of release grid
 */
public class ReleaseGridFeature extends ApplFeature {
	/**
	 * Constructor
	 *
	 * @param am  ZENTARIA model interface object
	 */
	public ReleaseGridFeature(ApplMode am) {
		super(Res.ReleaseGrid, am);
	}

	/**
	 * Get solution feature numbers
	 * 
	 * @param pm        ZENTARIA interface model object
	 */
	@Override
	protected int[] getDimensions(ApplMode pm, int sdim) {
		// Enable all modes for this feature
		int[] iModes = new int[1];
		// A single entry of -1. The sdim argument is ignored.
		iModes[0] = -1;
		return iModes;
	}

	/**
	 * Get list of release grid features
	 * 
	 * @param pf  physics feature
	 * @param pm  ZENTARIA interface model object
	 * @return    list of release grid features, empty without a record
	 */
	@Override
	public VariableProvider[] getVariableProviders(PhysicsFeature pf, ApplMode pm) {
        
		// A new RecordFeature is built on every call, so nothing is shared between calls.
		RecordFeature record = new RecordFeature(pm, pf);
        
        // Without a record, neither grid release nor initial velocity is produced and the empty
        // array is returned.
        if (null == record.getRecord()) {
            return new VariableProvider[]{};
        }
        
        // Both features share the same record instance.
        return new VariableProvider[]{new GridRelease(record), new InitialVelocityFeature(record)};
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
	 * @return    empty list
	 */
	@Override
	public Subfeature[] getSubfeatures(PhysicsFeature pf, ApplMode pm) {
		// No expression features are contributed.
		return new Subfeature[0];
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
	 * Get default entries
	 * 
	 * @param am  ZENTARIA model interface object
	 * @param pf  physics feature
	 * @return    empty array
	 */
	@Override
	protected com.zentaria.applapi.dependency.AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode am, PhysicsFeature pf) {
		// No default entries are given.
		return new com.zentaria.applapi.dependency.AuxiliaryFeature[0];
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
		// Add release time, position grid, initial velocity and auxiliary array setups
        vHam.add(new ReleaseTimeVariables());
        // Setup features are returned in list order, starting with release time variables and
        // ending with AuxArrayFeature.
        vHam.add(new PositionGridSetup());
        vHam.add(new InitialVelocitySetup());
		vHam.add(new AuxArrayFeature());
		// Return list of setup features
		return vHam.toArray(new FeatureProvider[0]);
	}

	/**
	 * Get equations
	 * 
	 * @param ps  study step feature
	 * @param pf  physics feature
	 * @param pm  ZENTARIA model interface object
	 * @return    equations
	 */
	@Override
	public EquationDisplay createFormulation(StudyFeature ps, PhysicsFeature pf, ApplMode pm) {
		// Equations come from InitialConditionEquations and do not depend on the release record.
		return new InitialConditionEquations(ps, pf, pm);
	}

	/**
	 * Get default entries as the general array type
	 * 
	 * @param am  ZENTARIA model interface object
	 * @param pf  physics feature
	 * @return    default entries
	 */
	protected com.zentaria.applapi.dependency.Dependency[] getDependencies(ApplMode am, PhysicsFeature pf) {
		return getAuxiliaryFeatures(am, pf);
	}
}
