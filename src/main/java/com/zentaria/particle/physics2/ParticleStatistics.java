package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class ParticleStatistics implements l {

	public void a(Appl2Model api, e apiUtil, PhysicsFeature feat) {

		// Ft starts as a three-component zero vector over the feature selection, assigned with
		// VarAssign.d.
		k zeros = new k(apiUtil.getSDim(feat.getFrameType()), null, new String[] {"0", "0", "0"});
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.Ft, zeros, VarAssign.d);

		k N = new k("part_count_all");
		// The counts and their ratio are hidden but still plottable.
		api.a(Var.Nt, N, api.f().setHide(true).doPlot(true));
		k N_sel = new k("part_count_sel");
		api.a(Var.Nsel, N_sel, api.f().setHide(true).doPlot(true));
		// This is the fraction of particles in the selection. With part_count_all equal to 0, the
		// expression divides by zero.
		k alpha = new k("part_count_sel/part_count_all");
		api.a(Var.alpha, alpha, api.f().setHide(true).doPlot(true));

		//release parameters
		k prt = new k("releasetime");
		// Release time, release feature and particle index are exposed as per-particle variables.
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.prt, prt);
		k prf = new k("releasefeature");
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.prf, prf);
		k pidx = new k("particleindex");
		ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.pidx, pidx);

	}

}
