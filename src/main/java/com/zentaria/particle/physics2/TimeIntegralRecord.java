/*
 * Adds a per-feature time integral as an extra unknown on the particle points. finish defines R
 * with the suffix "_" plus the feature's aa string, and picks an integrand. It builds one
 * discontinuous first-order shape, a field named "other" plus the physics tag, an order-1 Gauss
 * rule and a weak form whose time derivative of the unknown equals R times the integrand. apply
 * does nothing.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.VariableDB.ApiRes;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.IntRuleFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Shape;
import com.zentaria.model.internal.Weak;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.StringMethods;

public class TimeIntegralRecord implements VariableProvider {

	
	public void finish(Appl2Model api, ApplMode app, PhysicsFeature feat) {

		Model model = app.getModel();
		
		String tag = feat.getString(ApiRes.aa.name());
		
		Expression Rk = new Expression(feat.getString(Var.R.name()));
		// R is defined with the "_"+tag suffix over the particle selection, and the returned
		// Expression's text is used in the weak form.
		Expression R = api.defineVariable(Var.R, "_" + tag, Rk , ParticleModelUtil.createParticleSelection(app), new VariableInfo[] {api.varInfo()});
		Expression V = api.variable(Var.V);
		
		// The integrand is "1" unless the Integrate setting is AlongParticleTrajectory. In that
		// case it is component 0 of V, which the other subfeatures here define as a velocity norm.
		String integrand = "1";
		if (feat.getString(Res.Integrate.name()).equals(Res.AlongParticleTrajectory.name())) {
			Expression Vcomponent = V.component(new int[] {0});
			integrand = Vcomponent.toString(); 
		}
		// eqname is both the shape basename and the name used in test(...) and its time derivative
		// eqname+"t".
		String eqname = StringMethods.normalizeName(api.varPrefix() + tag);
		
		
		//create shape functions
		String geomTag = ParticleModelUtil.getParticleGeomTag(app); 
		String geomFrameTag = model.geom(geomTag).getGeometryFrame().tag();
		String shapeTag = model.shape().uniquetag("sh");
		Shape shape = model.shape().create(shapeTag, geomFrameTag);
		shape.selection().geom(geomTag, 0).all();
		shape.feature().create("feat", "shdisc");
		shape.feature("feat").set("basename", eqname);
		shape.feature("feat").set("border", 1);
		shape.feature("feat").set("mdim", 0);
		//setDerivedFrom
		shape.setDerivedFrom(feat);

		String fieldTag = model.field().uniquetag("field");
		Field field = model.field().create(fieldTag, "other" + app.getModelApplMode().tag()); 
		field.setDerivedFrom(feat);
		field.shape(new String[] {shapeTag});
		// The field's scoped name is added to the api registry.
		api.registry().addFieldName(field.shortScopeDot() + field.field());

		//create weak form.
		String intRuleTag = model.intRule().uniquetag("intrule");
		IntRuleFeature rule = (IntRuleFeature) model.intRule().create(intRuleTag, geomFrameTag).type("gp").feature().create("o1");
		rule.order(1);
		//setDerivedFrom
		model.intRule(intRuleTag).setDerivedFrom(feat);

		Weak weak = (Weak) model.weak().create(model.weak().uniquetag("weak"));
		weak.selection().geom(geomTag, 0).all(); 
		//setDerivedFrom
		weak.setDerivedFrom(feat);
		
		
		// With eqname "a1", R "q" and integrand "1", this gives "test(a1)*(-a1t+q*1)". This weak
		// form makes a1t equal q times the integrand.
		String expr = "test(" + eqname + ")*(-" + eqname + "t+" + R.toString().trim() + "*" + integrand + ")"; 
		weak.weak(new String[] {expr}); //$NON-NLS-1$
		weak.intRule(new String[]{intRuleTag});

	}


	public void apply(Appl2Model api, ApplMode app, PhysicsFeature feat) {
	}

}
