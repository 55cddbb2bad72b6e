/*
 * Adds the particle force terms and the extra velocity unknowns they need. finish builds a
 * discontinuous first-order shape on the points of the particle geometry for each velocity name,
 * and joins them into one field named "oq" plus the physics tag. It then adds an order-1 Gauss
 * rule and a weak form that pairs each time-derivative expression with the test function of the
 * matching velocity name. addModelVariables adds a radial term to Ft using the ADD assignment, and
 * apply does nothing.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.Appl2Model.VarAssign;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.IntRuleFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.Shape;
import com.zentaria.model.internal.Weak;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;

public class ParticleForce implements VariableProvider, Subfeature {

	public void finish(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		Model model = app.getModel();
		Physics physics = app.getModelApplMode();

		// The velocity names set the number of shapes and name the test functions in the weak
		// form, so their order must match the expressions from getTimeDerivativeExpressions.
		String[] velocityNames = ParticleModelUtil.getVelocityNames(api, app);
		String geomTag = ParticleModelUtil.getParticleGeomTag(app); 
		String geomFrameTag = model.geom(geomTag).getGeometryFrame().tag();
		//create shape functions
		String[] shapeTags = new String[velocityNames.length];

		for (int i = 0; i < velocityNames.length; i++) {
			// A fresh unique tag for each shape keeps repeated calls from clashing.
			shapeTags[i] = model.shape().uniquetag("sh");
			Shape shape = model.shape().create(shapeTags[i], geomFrameTag);
			// The shapes cover all dimension-0 entities of the particle geometry, and so does the
			// weak form below.
			shape.selection().geom(geomTag, 0).all();
			shape.feature().create("feat", "shdisc");
			shape.feature("feat").set("basename", velocityNames[i]);
			shape.feature("feat").set("border", 1);
			shape.feature("feat").set("mdim", 0);
			//setDerivedFrom
			shape.setDerivedFrom(physics);
		}
		//create field phys.tag()
		Field field = model.field().create(model.field().uniquetag("field"), "oq" + physics.tag()); 
		field.shape(shapeTags);
		//setDerivedFrom
		field.setDerivedFrom(physics);
		//create weak form.
		String intRuleTag = model.intRule().uniquetag("intrule");
		// The integration rule is derived from the feature, while the shapes and the field are
		// derived from the physics.
		IntRuleFeature rule = (IntRuleFeature) model.intRule().create(intRuleTag, geomFrameTag).type("gp").feature().create("o1");
		rule.order(1);
		//setDerivedFrom
		model.intRule(intRuleTag).setDerivedFrom(feat);

		Weak weak = (Weak) model.weak().create(model.weak().uniquetag("weak"));
		weak.selection().geom(geomTag, 0).all(); 
		//setDerivedFrom
		weak.setDerivedFrom(feat);
		String[] exprs = ParticleModelUtil.getTimeDerivativeExpressions(api, app, feat);  
		// exprs must have no more entries than velocityNames. For example, "a" with the name "u"
		// becomes "(a)*test(u)".
		for (int i = 0; i < exprs.length; i++) {
			exprs[i] = "(" + exprs[i] + ")*test(" + velocityNames[i] + ")";
		}
		weak.weak(exprs); //$NON-NLS-1$
		weak.intRule(new String[]{intRuleTag});
	}

	public void apply(Appl2Model api, ApplMode app, PhysicsFeature feat) {
	}

	public void addModelVariables(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		Selection sel = ParticleModelUtil.createParticleSelection(app);

		Expression mp = api.variable(Var.mp);
		Expression v = api.variable(Var.v);
		String rax = api.spatialCoordinates().getRadialAxis();

		// Vt is what n.c returns for v. Only Vt·Vt is used, as the first component.
		Expression Vt = com.zentaria.applapi.util.n.c(v);
		Expression de2 = new Expression(api.spatialCoordinates(), null,  new String[] {Vt.dot(Vt).toString(), "0", "0"});
		Expression eps = new Expression(rax).plus("eps");
		// Ft = mp*(Vt·Vt, 0, 0)/(r + eps), where r is the radial axis name. For example, mp = 2,
		// Vt·Vt = 4 and r + eps = 1 give (8, 0, 0).
		Expression Ft = mp.times(de2).divide(eps);

		// Ft is assigned over the particle selection with VarAssign.ADD.
		api.defineVariable(Var.Ft, Ft, sel, new VarAssign [] {VarAssign.ADD}); 

	}

}
