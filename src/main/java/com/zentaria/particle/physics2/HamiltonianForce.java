/*
 * Defines the Hamiltonian force Fh, the velocity vh and the speed V over the particle selection.
 * The SpecifyHamiltonian setting chooses the source. With Directly, H is defined from the
 * feature's text, Fh is minus its gradient over the position components and vh is its gradient
 * over the momentum components. Otherwise, Fh and vh are read as component arrays from the
 * feature. Both paths end by defining V as the norm of vh.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class HamiltonianForce implements Subfeature {

	public void addModelVariables(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		Expression Fh;
		Expression vh;
		Expression H;
		Expression V;
		Selection sel = ParticleModelUtil.createParticleSelection(app);
		Expression zero = new Expression("0"); //$NON-NLS-1$
		// The branch is chosen by comparing the feature's SpecifyHamiltonian string with the
		// Directly name; any other value takes the else path.
		if(feat.getString(Res.SpecifyHamiltonian.name()).equals(Res.Directly.name())) { 
			// Get position, momentum and hamiltonian
			Expression x  = new Expression(api.spatialCoordinates(), null, ParticleModelUtil.getQuantityComponentNames(api, app, 
					PhysicalQuantityID.POSITION));
			Expression p  = new Expression(api.spatialCoordinates(), null, ParticleModelUtil.getQuantityComponentNames(api, app, 
					PhysicalQuantityID.MOMENTUM));		
			Expression H0 = new Expression(feat.getString(Var.H.name()));
			// The Expression returned by defineVariable, not H0, is the one that is differentiated
			// below.
			H = api.defineVariable(Var.H, H0, sel, api.varInfo());
			Fh = H.gradient(x).negate();
			// In this branch Fh is assigned with an empty VarAssign array; in the other branch it
			// uses api.varInfo().
			api.defineVariable(Var.Fh, Fh, sel, new VarAssign [] {});
			// Velocity.
			vh = H.gradient(p);
			api.defineVariable(Var.vh, vh, sel, api.varInfo());
		} else {
			// In this branch the vector length comes from the spatial dimension of the api's frame
			// kind, and the components are the feature's strings as given.
			Fh = new Expression(app.getSDim(api.frameKind()), null, feat.getStringArray(Var.Fh.name()));
			api.defineVariable(Var.Fh, Fh, sel, api.varInfo());
			vh = new Expression(app.getSDim(api.frameKind()), null, feat.getStringArray(Var.vh.name()));
			api.defineVariable(Var.vh, vh, sel, api.varInfo());
		}
		// V depends on vh from whichever branch ran, so it must come after both.
		V = vh.norm();
		api.defineVariable(Var.V, V, sel, new VarAssign [] {});
	}
}
