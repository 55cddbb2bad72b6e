/*
 * Builds the particle Lagrangian variables and the force term that follows from them. It defines L
 * from the feature's text over the particle selection, the velocity vector from the position
 * component names, its norm V and the kinetic energy Ep. It then writes the derivatives of L as
 * text and wraps them as Expressions: a matrix of second derivatives with respect to the velocity
 * names, and vectors of first derivatives with respect to positions and velocities. These are
 * combined into Fl and a force contribution that is added to Ft.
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
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.StringMethods;

public class AccelerationEquations implements Subfeature {

	public void addModelVariables(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		Selection sel = ParticleModelUtil.createParticleSelection(app);

		// Add L.
		Expression L = new Expression(feat.getString(Var.L.name()));
		api.defineVariable(Var.L, L, sel, api.varInfo());

		// sL is the text of L as ParticleModelUtil returns it, so every d(...) string below
		// differentiates that text and not the symbol L.
		String sL = ParticleModelUtil.getVariableExpression(api, app, feat, Var.L);
		String[] x = ParticleModelUtil.getQuantityComponentNames(api, app, PhysicalQuantityID.POSITION);
		// v is built from the position names with "t" by appendEach, and it serves as the
		// component list of the velocity vector.
		String[] v = StringMethods.appendEach("t", x);
		
		// Velocity, v
		Expression V = new Expression(api.spatialCoordinates(), null,  v);
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.v, V);
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.V, V.norm());
		// Kinetic energy
		Expression mp = new Expression(ParticleModelUtil.getVariableExpression(api, app, feat, Var.mp));
		// Ep = 0.5*mp*(V·V); for mp = 2 and V = (3, 4) this gives 0.5*2*25 = 25.
		Expression Ep = mp.times("0.5").times(V.dot(V));
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.Ep, Ep);
		
		// Hessian
		String[][] hess = new String[x.length][x.length];
		for (int i = 0; i < hess.length; i++) {
			for (int j = 0; j < hess[0].length; j++) {
				hess[i][j] = "d(d(" + sL + "," + x[i] + "t)," + x[j] + "t)";
			}
		}
		// Only in two spatial dimensions is the matrix passed through fillAxisMatrix, with the
		// axisymmetric flag, before it becomes an Expression.
		if (app.getNSDims() == 2) {
			hess = ParticleModelUtil.fillAxisMatrix(hess, app.isAxisymmetric());
		}
		Expression DD = new Expression(api.spatialCoordinates(), null, hess);
		Expression trace = DD.o(DD.x());
		 
		// dl/dx.
		String[] dldxs = new String[x.length];
		String[] dldXs = new String[x.length];
		for (int i = 0; i < dldxs.length; i++) {
			dldxs[i] = "d(" + sL + "," + x[i] + ")";
			dldXs[i] = "d(" + sL + "," + v[i] + ")";
		}
		// The velocity derivatives are turned into a gradient over the spatial coordinates and
		// then dotted with V.
		Expression dldX = new Expression(api.spatialCoordinates(), null, dldXs).gradient(api.spatialCoordinates()).dot(V); 
		Expression dldx = new Expression(api.spatialCoordinates(), null, dldxs);

		// Fl = dldx - dldX is both stored as Var.Fl and kept here for the Ft product.
		Expression Fl = ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.Fl, dldx.minus(dldX));

		// The product order is trace, then mp, then Fl.
		Expression Ft = trace.times(mp).times(Fl);

		// Ft is assigned over the particle selection with VarAssign.ADD.
		api.defineVariable(Var.Ft, Ft, sel, new VarAssign [] {VarAssign.ADD});
		
	}
	
	
}
