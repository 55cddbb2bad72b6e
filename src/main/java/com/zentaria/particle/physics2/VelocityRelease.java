package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.e;
import com.zentaria.applapi.util.ae;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class VelocityRelease implements ad {

	private RecordFeature record = null;

	public VelocityRelease(RecordFeature record) {
		this.record = record;
	}

	public void b(Appl2Model api, e apiUtil, PhysicsFeature feat) {
		
		String formulation = ParticleModelUtil.getFormulation(apiUtil.getModelApplMode());
		
		Selection sel = ParticleModelUtil.createParticleSelection(apiUtil);

		// The initial velocity is registered as v0 with the suffix "_" + feat.tag(). It is read
		// back below under the same suffix, so both must match.
		k initialVelocityExpression = api.a(ae.a((ParameterContainer) feat, 
				(IPhysicalQuantity) PhysicalQuantityID.VELOCITY, new String[0]), feat);
		//Add ICs expressions
		api.a(Var.v0, "_" + feat.tag(), initialVelocityExpression, sel, new VariableInfo[] {api.f()});
		//Add record momentum
		String[] cs = ParticleModelUtil.toPlanarComponents(
				apiUtil,
				ParticleModelUtil.getVariableValuesFor(api, apiUtil, feat, Var.v0, "_" + feat.tag()));
		// setMomentum leaves the record unchanged for the massless formulation.
		record.setMomentum(cs, formulation);
		
	}

	public void c(Appl2Model api, e apiUtil, PhysicsFeature feat) {
	}
}
