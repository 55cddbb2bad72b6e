/*
 * Defines the initial velocity v0 of a release feature and passes it to the shared RecordFeature
 * as momentum. apply reads the velocity input as a feature expression and defines v0 with the
 * suffix "_" plus the feature tag over the particle selection. It then converts the defined values
 * to planar components and calls setMomentum, which skips them for the "massless" formulation.
 * finish does nothing.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class VelocityRelease implements VariableProvider {

	private RecordFeature record = null;

	public VelocityRelease(RecordFeature record) {
		this.record = record;
	}

	public void apply(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		
		// The formulation comes from the physics and decides in setMomentum whether momentum is
		// recorded at all.
		String formulation = ParticleModelUtil.getFormulation(app.getModelApplMode());
		
		Selection sel = ParticleModelUtil.createParticleSelection(app);

		Expression initialVelocityExpression = api.featureExpression(InputVariableUtil.inputName(feat, 
				PhysicalQuantityID.VELOCITY, new String[0]), feat);
		//Add ICs expressions
		api.defineVariable(Var.v0, "_" + feat.tag(), initialVelocityExpression, sel, new VariableInfo[] {api.varInfo()});
		//Add record momentum
		String[] cs = ParticleModelUtil.toPlanarComponents(
				app,
				ParticleModelUtil.getVariableValuesFor(api, app, feat, Var.v0, "_" + feat.tag()));
		record.setMomentum(cs, formulation);
		
	}

	public void finish(Appl2Model api, ApplMode app, PhysicsFeature feat) {
	}
}
