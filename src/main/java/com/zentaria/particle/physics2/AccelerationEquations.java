package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.i;

public class AccelerationEquations implements l {

	public void a(Appl2Model api, e apiUtil, PhysicsFeature feat) {
		Selection sel = ParticleModelUtil.createParticleSelection(apiUtil);

		// Add L.
		k L = new k(feat.getString(Var.L.name()));
		api.a(Var.L, L, sel, api.f());

		String sL = ParticleModelUtil.getVariableExpression(api, apiUtil, feat, Var.L);
		String[] x = ParticleModelUtil.getQuantityComponentNames(api, apiUtil, PhysicalQuantityID.POSITION);
		String[] v = i.a("t", x);
		
		// Velocity, v
		k V = new k(api.j(), null,  v);
		// v and V are both evaluated over the feature selection; V is derived from the same
		// vector.
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.v, V);
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.V, V.r());
		// Kinetic energy
		k mp = new k(ParticleModelUtil.getVariableExpression(api, apiUtil, feat, Var.mp));
		k Ep = mp.e("0.5").e(V.l(V));
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.Ep, Ep);
		
		// Hessian
		String[][] hess = new String[x.length][x.length];
		// Entry (i,j) is the second derivative of L with respect to x[i]+"t" and x[j]+"t". For x =
		// {qx,qy}, hess[0][1] is "d(d(L,qxt),qyt)". The matrix is square.
		for (int i = 0; i < hess.length; i++) {
			for (int j = 0; j < hess[0].length; j++) {
				hess[i][j] = "d(d(" + sL + "," + x[i] + "t)," + x[j] + "t)";
			}
		}
		// Only in 2D is the matrix passed through fillAxisMatrix, with the axisymmetric flag;
		// other dimensions use it as built.
		if (apiUtil.getNSDims() == 2) {
			hess = ParticleModelUtil.fillAxisMatrix(hess, apiUtil.isAxisymmetric());
		}
		k DD = new k(api.j(), null, hess);
		k trace = DD.o(DD.x());
		 
		// dl/dx.
		String[] dldxs = new String[x.length];
		String[] dldXs = new String[x.length];
		// v must have at least as many entries as x, since dldXs[i] uses v[i].
		for (int i = 0; i < dldxs.length; i++) {
			dldxs[i] = "d(" + sL + "," + x[i] + ")";
			dldXs[i] = "d(" + sL + "," + v[i] + ")";
		}
		k dldX = new k(api.j(), null, dldXs).d(api.j()).l(V); 
		k dldx = new k(api.j(), null, dldxs);

		k Fl = ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.Fl, dldx.d(dldX));

		k Ft = trace.e(mp).e(Fl);

		// Ft is assigned over the particle selection with VarAssign.d.
		api.a(Var.Ft, Ft, sel, new VarAssign [] {VarAssign.d});
		
	}
	
	
}
