/*
 * addModelVariables builds the particle velocity from the time derivatives of the position
 * components, naming each as its component with "t" appended. It then replaces one component for
 * out-of-plane or 2D cases. The velocity vector v, its norm V and the kinetic energy Ep are each
 * evaluated over the feature selection. Ep is 0.5*mp*(v·v), using the mp variable expression.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.StringMethods;

/** 
 * Sets up the velocity, speed and kinetic energy variables
 *  \ingroup ParticleTracing   
 */
public class VelocityVariableSetup implements Subfeature {
	
	public void addModelVariables(Appl2Model aModel, 
			                   ApplMode app,
			                   PhysicsFeature pf) {
	
		//*****************************************************************
	    //          Particle velocities and related properties            *
	    //****************************************************************/

	    // Velocities (consider 2D, and angular components for axisymmetry) 
		String[] velScalars =
				StringMethods.appendEach("t",ParticleModelUtil.getQuantityComponentNames(aModel,app,PhysicalQuantityID.POSITION));
		
		// With out-of-plane motion the second entry becomes the prefixed vomega name. In 2D
		// without it, the second entry (axisymmetric) or the third entry (planar) is set to "0".
		if(ParticleModelUtil.isOutOfPlaneIncluded(app))
			velScalars[1] = 
				StringMethods.normalizeName(aModel.varPrefix() + ParticleDB.Var.vomega.name());
		else if(app.getNSDims() == 2){
			if(app.isAxisymmetric())
				velScalars[1] = "0";
			else
				velScalars[2] = "0";
		}

	    // Velocity
		Expression vexp = 
	    	new Expression(aModel.spatialCoordinates(),null,velScalars);
		ParticleModelUtil.evaluateOverSelection(aModel,app,pf,ParticleDB.Var.v,vexp);

	    // Speed
		ParticleModelUtil.evaluateOverSelection(aModel,app,pf,ParticleDB.Var.V,vexp.norm());

	    // Kinetic energy
		Expression mp =
	        new Expression(ParticleModelUtil.getVariableExpression(aModel,app,pf,ParticleDB.Var.mp));
		// For example, with mass m and v = (a, b, 0) this gives 0.5*m*(a*a+b*b).
		Expression ekin = mp.times("0.5").times(vexp.dot(vexp));

		ParticleModelUtil.evaluateOverSelection(aModel,app,pf,ParticleDB.Var.Ep,ekin);

	    }
	}
