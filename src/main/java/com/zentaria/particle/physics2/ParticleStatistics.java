/*
 * Defines the per-feature particle statistics and release variables. It first gives Ft a zero
 * vector with the ADD assignment, the same assignment AccelerationEquations and ParticleForce use
 * for their Ft terms. It then defines the hidden but plottable counts Nt and Nsel and their ratio
 * alpha. Last, it maps prt, prf and pidx to the names releasetime, releasefeature and
 * particleindex over the selection.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class ParticleStatistics implements Subfeature {

	public void addModelVariables(Appl2Model api, ApplMode app, PhysicsFeature feat) {

		// Ft starts as a three-component zero vector over the feature selection, assigned with
		// VarAssign.ADD.
		Expression zeros = new Expression(app.getSDim(feat.getFrameType()), null, new String[] {"0", "0", "0"});
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.Ft, zeros, VarAssign.ADD);

		Expression N = new Expression("part_count_all");
		// Each count variable builds its own varInfo with setHide(true) and doPlot(true).
		api.defineVariable(Var.Nt, N, api.varInfo().setHide(true).doPlot(true));
		Expression N_sel = new Expression("part_count_sel");
		api.defineVariable(Var.Nsel, N_sel, api.varInfo().setHide(true).doPlot(true));
		// alpha is the text ratio of the selected count to the total count.
		Expression alpha = new Expression("part_count_sel/part_count_all");
		api.defineVariable(Var.alpha, alpha, api.varInfo().setHide(true).doPlot(true));

		//release parameters
		Expression prt = new Expression("releasetime");
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.prt, prt);
		Expression prf = new Expression("releasefeature");
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.prf, prf);
		Expression pidx = new Expression("particleindex");
		ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.pidx, pidx);

	}

}
