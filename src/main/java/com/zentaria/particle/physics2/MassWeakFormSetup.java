/*
 * In finish, builds the particle mass equation as a point-wise weak form on the particle geometry.
 * It creates a discontinuous 0D shape on every vertex, using the first mass component name as the
 * base name, and a field over that shape named "mp" plus the physics tag. It also creates an
 * order-1 Gauss point integration rule and a weak term stating that the time derivative of that
 * mass component equals the Rp expression. Every created object is marked as derived from the
 * feature. apply does nothing, so all of this happens in the finish pass.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.IntRuleFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Shape;
import com.zentaria.model.internal.Weak;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

/** 
 * Sets up the weak form equation for the particle mass
 *  \ingroup ParticleTracing   
 */
public class MassWeakFormSetup implements VariableProvider {
	public void finish(Appl2Model aModel,
			ApplMode app,
			PhysicsFeature aFeature) {

		Model mod = app.getModel();

		// Get names of components
		String mi = ParticleModelUtil.getQuantityComponentNames(aModel,app,PhysicalQuantityID.MASS)[0];
		
		// Get the expression
		Expression rpExpr =aModel.variable(ParticleDB.Var.Rp);

		String geomSeq = ParticleModelUtil.getParticleGeomTag(app);
		String namePart = mod.geom(geomSeq).getGeometryFrame().tag();

		String[] sruleTag = new String[1];
		String geomTag = geomSeq;
		
		// Create the shape
		sruleTag[0] = mod.shape().uniquetag("sh");
		Shape aShape =
			mod.shape().create(sruleTag[0], namePart);
		// Dimension 0 with all() selects every point of the particle geometry, so each particle
		// point carries its own mass degree of freedom.
		aShape.selection().geom(geomTag, 0).all();

		aShape.feature().create("feat", "shdisc");
		aShape.feature("feat").set("basename", mi);
		aShape.feature("feat").set("border",1); // Use border only
		aShape.feature("feat").set("mdim",0); // 0D
		aShape.setDerivedFrom(aFeature);

		// Field for the mass dof
		String tag = mod.field().uniquetag("field");
		// The field name combines "mp" with the physics tag, so two physics interfaces in one
		// model get distinct mass fields.
		String feFunc =  "mp" + app.getModelApplMode().tag();
		Field aField = mod.field().create(tag, feFunc);
		// shape() takes an array of shape tags, which is why the single tag is kept in a
		// one-element array.
		aField.shape(sruleTag);
		aField.setDerivedFrom(aFeature);

		// Create integration rule
		tag = mod.intRule().uniquetag("intrule");
		((IntRuleFeature) mod.intRule().create(tag, namePart).type("gp").feature().create("o1")).order(1);
		mod.intRule(tag).setDerivedFrom(aFeature);

		// Weak term
		String weakStr;

		// The weak form reads test(m)*(-mt+r): the time derivative of the mass component equals
		// Rp. For example, with mi "m" and an Rp expression "r", the string is "test(m)*(-mt+r)".
		// trim() keeps stray spaces of the expression out of the equation text.
		weakStr = 
			"test(" + mi + ")*(-" + mi+ "t"+ "+" + rpExpr.toString().trim() +")";

		Weak weak;
		weak = (Weak)mod.weak().create(mod.weak().uniquetag("weak"));
		weak.selection().geom(geomTag, 0).all();
		weak.setDerivedFrom(aFeature);

		// Set the weak term
		weak.weak(new String[]{ weakStr });
		// tag was reassigned above to the integration rule tag, so this links the weak term to
		// that rule and not to the field.
		weak.intRule(new String[]{tag});

	}

	public void apply(Appl2Model aModel, 
			ApplMode app,
			PhysicsFeature aPhysicsFeature) {
	}
}
