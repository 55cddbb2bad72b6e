/*
 * Defines the velocity v from the feature's component strings and its norm V over the selection; V
 * uses the Expression returned for v.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class VelocityVariables implements Subfeature {

	public void addModelVariables(Appl2Model api, ApplMode app, PhysicsFeature feat) {

		Expression V = new Expression(api.spatialCoordinates(), null,  feat.getStringArray(Var.v.name()));
		Expression v = ParticleModelUtil.evaluateOverSelection(api, app, feat, Var.v, V);
		ParticleModelUtil.evaluateOverSelection(api, app,feat, Var.V, v.norm());
	}
}
