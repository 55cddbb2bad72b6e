package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class HamiltonianForce implements l {

	public void a(Appl2Model api, e apiUtil, PhysicsFeature feat) {
		k Fh;
		k vh;
		k H;
		k V;
		Selection sel = ParticleModelUtil.createParticleSelection(apiUtil);
		k zero = new k("0"); //$NON-NLS-1$
		// With Directly, Fh and vh come from the user's H together with position and momentum.
		// Otherwise both are read as vectors from the feature. The setting must not be null.
		if(feat.getString(Res.SpecifyHamiltonian.name()).equals(Res.Directly.name())) { 
			// Get position, momentum and hamiltonian
			k x  = new k(api.j(), null, ParticleModelUtil.getQuantityComponentNames(api, apiUtil, 
					PhysicalQuantityID.POSITION));
			k p  = new k(api.j(), null, ParticleModelUtil.getQuantityComponentNames(api, apiUtil, 
					PhysicalQuantityID.MOMENTUM));		
			k H0 = new k(feat.getString(Var.H.name()));
			H = api.a(Var.H, H0, sel, api.f());
			Fh = H.i(x).m();
			// In this branch Fh is assigned with an empty VarAssign array; in the other branch it
			// uses api.f().
			api.a(Var.Fh, Fh, sel, new VarAssign [] {});
			// Velocity.
			vh = H.i(p);
			api.a(Var.vh, vh, sel, api.f());
		} else {
			Fh = new k(apiUtil.getSDim(api.i()), null, feat.getStringArray(Var.Fh.name()));
			api.a(Var.Fh, Fh, sel, api.f());
			vh = new k(apiUtil.getSDim(api.i()), null, feat.getStringArray(Var.vh.name()));
			api.a(Var.vh, vh, sel, api.f());
		}
		// V is always derived from vh, whichever branch produced it.
		V = vh.r();
		api.a(Var.V, V, sel, new VarAssign [] {});
	}
}
