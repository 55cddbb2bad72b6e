package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class VelocityVariables implements l {

	public void a(Appl2Model api, e apiUtil, PhysicsFeature feat) {

		k V = new k(api.j(), null,  feat.getStringArray(Var.v.name()));
		// V is built from the v returned here rather than from the raw input, so both variables
		// agree.
		k v = ParticleModelUtil.evaluateOverSelection(api, apiUtil, feat, Var.v, V);
		ParticleModelUtil.evaluateOverSelection(api, apiUtil,feat, Var.V, v.r());
	}
}
