/*
 * apply builds the particle equation system once a release-type feature exists, and throws
 * otherwise. It collects extra degrees of freedom with their source expressions: one per active X
 * feature, plus temperature and mass when enabled. It registers position, momentum, temperature
 * and mass as release-time variables. Next it configures an ElementSetup with position, momentum
 * and other equations, boundary groups and a release array field. It then creates 0D discontinuous
 * shapes and fields for position, and for momentum in first order. It finishes with an order-1
 * Gauss rule and weak expressions chosen by the equation order. The private helpers supply
 * boundary groups, velocities and accelerations.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.IntRuleFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Shape;
import com.zentaria.model.internal.Weak;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.util.MultiphysicsException;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.classes.IntList;
import com.zentaria.util.methods.IntMethods;
import com.zentaria.util.methods.StringMethods;

/** 
 * Sets up the particle degrees of freedom and their weak form equations
 *  \ingroup ParticleTracing   
 */
public class ReleaseFeatureSetup implements VariableProvider {
	public void apply (Appl2Model aModel,
			ApplMode app,
			PhysicsFeature aFeature) {

		Physics aPhys 
		= app.getModelApplMode();

		// Accept any release feature
		if(ParticleModelUtil.getActiveFeatures(aPhys,
				ParticleDB.Res.Release.name(),
				ParticleDB.Res.ReleaseGrid.name(),
				ParticleDB.Res.Inlet.name(),
				ParticleDB.Res.PairInlet.name()).length == 0)
			throw new MultiphysicsException("No_particle_release_defined._Add_an_inlet_or_release_feature");

		Model mod = app.getModel();

		// The release check runs before this early return, so a missing release feature is
		// reported even during a create reset.
		if (mod.isCreateReset())
			return;

		// order is compared against the secondorder, massless and firstorder names throughout; it
		// selects the momentum dofs, the right-hand sides and the weak form.
		String order = ParticleModelUtil.getEquationOrder(aPhys);
		String[] wallContact = ParticleModelUtil.getWallConditions(aPhys);
		String[] switches = ParticleModelUtil.getSwitchStates(aPhys);

		// Source terms
		FlStringList sourceDofs = new FlStringList();
		FlStringList srcTerms = new FlStringList();

		PhysicsFeature[] var;
		var = ParticleModelUtil.getActiveFeatures(aPhys,VariableDB.ApiRes.X.name());
		
		// Each active X feature adds a dof named from the model prefix plus its aa value,
		// normalized. Its source is the R variable with the suffix "_" plus that value, so
		// sourceDofs[k] pairs with srcTerms[k].
		for (PhysicsFeature vFeature : var) {

			
			String textToAppend = vFeature
			.getString(VariableDB.ApiRes.aa.name());

			String val = ParticleModelUtil.getVariableExpressionFor(aModel, 
	           app, aFeature,ParticleDB.Var.R,"_" + textToAppend);

			sourceDofs.add(StringMethods.normalizeName(aModel.varPrefix() + textToAppend));
			srcTerms.add(val);
		}
				
		// Add temperature dof's
		
		if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleTemperature)){
			String ti = ParticleModelUtil.getQuantityComponentNames(aModel,app,PhysicalQuantityID.TEMPERATURE)[0];
			sourceDofs.add(ti);

			String Cp = ParticleModelUtil.getVariableExpression(aModel,app,aFeature,ParticleDB.Var.Cp);
			String mp = ParticleModelUtil.getVariableExpression(aModel,app,aFeature,ParticleDB.Var.mp);
			String Qt = ParticleModelUtil.getVariableExpression(aModel,app,aFeature,ParticleDB.Var.Qt);

			// The temperature source reads dT/dt minus Qt/(mp*Cp). For example, with ti "T", Qt
			// "Q", mp "m" and Cp "c" the text is "d(T,t)-Q/(m*c)".
			srcTerms.add("d(" + ti + ",t)" + "-" +Qt + "/(" + mp + "*" + Cp + ")");

			// Mark temperature as release time variable
			VariableInfo vi = VariableInfo.xmesh(aFeature);
			String fullName = "root." + ti;
			vi.id(PhysicalQuantityID.TEMPERATURE);
			// The "root." prefix gives the registered variable its full name. It is stored on the
			// release feature's selection with the temperature quantity id.
			aModel.registry().addScalarVariable(fullName, fullName, aFeature.selection(), vi);
		}
		
		// Add mass dof
		if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleMass)){
			String mi = ParticleModelUtil.getQuantityComponentNames(aModel,app,PhysicalQuantityID.MASS)[0];
			sourceDofs.add(mi);

			String Rp = ParticleModelUtil.getVariableExpression(aModel,app,aFeature,ParticleDB.Var.Rp);

			// The mass source is dm/dt minus Rp, so a separate mass equation is not needed on this
			// path.
			srcTerms.add("d(" + mi + ",t)" + "-"  + Rp );

			// Mark mass as release time variable
			VariableInfo vi = VariableInfo.xmesh(aFeature);
			String fullName = "root." + mi;
			vi.id(PhysicalQuantityID.MASS);
			aModel.registry().addScalarVariable(fullName, fullName, aFeature.selection(), vi);
		}

		// Do position and velocity variables
		String[] pdofs = ParticleModelUtil.getQuantityComponentNames(aModel, app, PhysicalQuantityID.POSITION);
		// ddofs stays null unless the order is first order, because only that formulation has
		// momentum dofs.
		String[] ddofs = null;

		if(order.equals(ParticleDB.Res.firstorder.name()))
			ddofs = ParticleModelUtil.getQuantityComponentNames(aModel, app, PhysicalQuantityID.MOMENTUM);

		String[] sname = sourceDofs.toArray();
		// p holds the velocity values and u the acceleration or force values; both are indexed
		// like the position components.
		String[] p = velocityNames(aModel,app,aFeature,order);
		String[] u = accelerationExpressions(aModel,app,aFeature,pdofs,order);
		String val[] = srcTerms.toArray();

		// Mark as release time variables
		VariableInfo vi = VariableInfo.xmesh(aFeature);
		// These indices mark the out-of-plane position components for the current space dimension
		// type.
		int[] ioof = app.getSDimType().getOutOfPlaneInd();
		// p position
		for (int i = 0; i < pdofs.length; i++){

			String fullName = "root." + pdofs[i];
			// vi is shared by every pass. The id and description are reset here because a previous
			// pass may have switched them to plane angle.
			vi.id(PhysicalQuantityID.POSITION).description(ParticleDB.Var.q.descr());
			boolean oofi = IntMethods.contains(ioof,i);

			// An out-of-plane component is registered only when out-of-plane motion is included;
			// with axisymmetry it is registered as a plane angle. Registration uses the full
			// pdofs, before the planar filter below.
			if(ParticleModelUtil.isOutOfPlaneIncluded(app) || !oofi){
				if(oofi && app.isAxisymmetric())
					vi.id(PhysicalQuantityID.PLANEANGLE).description(ParticleDB.Var.vomega.descr());
				aModel.registry().addScalarVariable(fullName, fullName, aFeature.selection(), vi);
			}

		}

		// Name filters (consider 2D)
		pdofs = ParticleModelUtil.toPlanarComponents(app,pdofs);
		
		
		
		
		// d
		String[] ddofsloc = ParticleModelUtil.toPlanarComponents(app,ddofs);
		// Momentum variables are registered only when there are momentum components, which is
		// never the case outside first order.
		if(ddofsloc != null)
		{
			vi = VariableInfo.xmesh(aFeature);
		for (int i = 0; i < ddofsloc.length; i++){

			String fullName = "root." + ddofsloc[i];
			vi.id(PhysicalQuantityID.MOMENTUM).description(ParticleDB.Var.p.descr());


			aModel.registry().addScalarVariable(fullName, fullName, aFeature.selection(), vi);
		}
		}
		
		// p and u are filtered like pdofs, because the weak-form loops index them with the
		// filtered position indices.
		p = ParticleModelUtil.toPlanarComponents(app,p);
		u = ParticleModelUtil.toPlanarComponents(app,u);

		String[] uvar = ParticleModelUtil.getVelocityNames(aModel, app);
		String[] valvar = ParticleModelUtil.getTimeDerivativeExpressions(aModel,app,aFeature);

		// Velocity names and their time-derivative expressions are appended after the source dofs,
		// keeping names and equations paired by index.
		sname = StringMethods.concat(sname,uvar);
		val = StringMethods.concat(val,valvar);



		// Geometry sequence
		String geomSeq = ParticleModelUtil.getParticleGeomTag(app);
		GeomSequence gSeq = null;

		// Create weak form PDE model
		ElementSetup es = new ElementSetup(aModel, app, aFeature);
		es.setPosDofs(pdofs);
		es.setMomDofs(ddofsloc,order);
		es.setOtherDofs(sname);

		es.setPosEqu(p,order);
		es.setMomEqu(u,order);
		es.setOtherEqu(val);

		es.setEquType(order);
		es.setPGeomTag(geomSeq);

		// Accuracy
		String accOrder = "1";
		es.setAccuracyOrder(accOrder);

		// Wall conditions and switch states from the physics set the element's boundary handling.
		es.setBndTypeAndContact(wallContact,switches);

		// Define boundary groups and contact features
		int[][] bndGroups = boundaryEntityGroups(app);

		gSeq = aPhys.getGeom();
		String geomTag = gSeq.tag();

		// One geomdim "bnd"+i is created for every group on the boundary dimension (space
		// dimension minus one), including empty groups.
		for(int i=0;i<bndGroups.length;i++){
			es.getElement().geomdim().create("bnd" + i).selection()
			.geom(geomTag,gSeq.getSdim()-1).set(bndGroups[i]);
		}

		// Define the release field
		es.getElement().field().create("release",
		"array").setDerivedFrom(aPhys);

		// Define source field
		String namePart = mod.geom(geomSeq).getGeometryFrame().tag();
		// sruleTag is sized by the filtered position components and is reused for the momentum
		// shapes below.
		String[] sruleTag = new String[pdofs.length];
		
		// Create the shape
		for(int i=0; i<pdofs.length; i++){
			sruleTag[i] = mod.shape().uniquetag("sh");
			Shape aShape = 
				mod.shape().create(sruleTag[i], namePart);
			aShape.selection().geom(geomSeq, 0).all();

			aShape.feature().create("feat", "shdisc");

			aShape.feature("feat").set("basename", pdofs[i]);
	        aShape.feature("feat").set("border",1); // Use border only
	        aShape.feature("feat").set("mdim",0); // 0D
	        aShape.setDerivedFrom(aPhys);
		}

		// Field for the position dofs
		String tag = mod.field().uniquetag("field");
		// The position field is named "q" plus the physics tag, and the momentum field "p" plus
		// the physics tag.
		String prefix = "q";
		String feFunc = prefix + aPhys.tag();

		Field aField 
		= mod.field().create(tag, feFunc);

		aField.shape(sruleTag);
		aField.setDerivedFrom(aPhys);
		// The field name is registered with its short scope prefix so other setup code can refer
		// to it.
		aModel.registry().addFieldName(aField.shortScopeDot()+aField.field());

		
		// Define source field for particle momentum variables
		int nm = 0;
		// nm counts the extra momentum weak expressions, so it is zero unless the order is first
		// order.
		if(order.equals(ParticleDB.Res.firstorder.name())){
			nm = ddofsloc.length;

			for(int i=0; i<ddofsloc.length; i++){
				// The momentum shapes overwrite the first entries of sruleTag, and the second
				// field takes the whole array.
				sruleTag[i] = mod.shape().uniquetag("sh");
				Shape aShape = 
					mod.shape().create(sruleTag[i], namePart);
				aShape.selection().geom(geomSeq, 0).all();

				aShape.feature().create("feat", "shdisc");

				aShape.feature("feat").set("basename", ddofsloc[i]);
		        aShape.feature("feat").set("border",1); // Use border only
		        aShape.feature("feat").set("mdim",0); // 0D
		        aShape.setDerivedFrom(aPhys);
			}

			// Field for the momentum dofs
			tag = mod.field().uniquetag("field");
			prefix = "p";
			feFunc = prefix + aPhys.tag();

			Field aField2 = mod.field().create(tag, feFunc);

			aField2.shape(sruleTag);
			aField2.setDerivedFrom(aPhys);
			aModel.registry().addFieldName(aField2.shortScopeDot()+aField2.field());
		}
		
		// Integration rule, define test functions
		Weak weak;
		String weakExpr[];

		// Define the weak term
		String intrule;

		// A single order-1 Gauss rule serves all weak expressions created below.
		tag = mod.intRule().uniquetag("intrule");
		((IntRuleFeature) mod.intRule().create(tag, namePart).
		type("gp").
		feature().
		create("o1")).order(1);

		intrule = tag;
		mod.intRule(intrule).setDerivedFrom(aPhys);

		// Weak term
		weak = (Weak)mod.weak().create(mod.weak().uniquetag("weak"));
		weak.selection().geom(geomSeq, 0).all();
		weak.setDerivedFrom(aPhys);

		// Slots left unfilled by the branches stay null. For example, an order matching none of
		// the three names leaves every entry null.
		weakExpr = new String[pdofs.length + nm];
		if(order.equals(ParticleDB.Res.secondorder.name())){
			// Define second order equations
			// test(x)*(-xtt+u)
			for (int i = 0; i < pdofs.length; i++){
				// Second order gives test(x)*(-xtt+u). For example, component "x" with
				// acceleration "a" gives "test(x)*(-xtt+a)".
				weakExpr[i] = "test(" + pdofs[i] + ")*(-" + pdofs[i]+ "tt" + "+" + u[i] + ")";
			}
		} else if(order.equals(ParticleDB.Res.massless.name())) {
			// Define massless equations
			// test(x)*(-xt+u)
			for (int i = 0; i < pdofs.length; i++){
				// Massless motion sets the position derivative to the velocity values, so no
				// acceleration term appears.
				weakExpr[i] = "test(" + pdofs[i] + ")*(-" + pdofs[i]+ "t" + "+" + p[i] + ")";
			}
		} else if(order.equals(ParticleDB.Res.firstorder.name())) {
			// Define first order equations
			// test(x)*(-xt+u)
			// test(d)*(-dt+du)
			for (int i = 0; i < pdofs.length; i++){
				weakExpr[i] = "test(" + pdofs[i] + ")*(-" + pdofs[i]+ "t" + "+" + p[i] + ")";
			}
			for (int i = 0; i < ddofsloc.length; i++){
				// Momentum equations follow the position equations in the array, and their
				// right-hand side is u, which in first order holds the Fh values.
				weakExpr[pdofs.length + i] = "test(" + ddofsloc[i] + ")*(-" + ddofsloc[i]+ "t" + "+" + u[i] + ")";
			}
		}

		// Set the weak form expressions
		weak.weak(weakExpr);
		weak.intRule(new String[]{intrule});

	}


	public void finish (Appl2Model aModel,
			ApplMode  app,
			PhysicsFeature aFeature) {
	}


	
	/**
	 * Splits the boundary entities of Outlet, Wall, F and PairContinuity features into lists
	 * indexed by 2*wall condition + contact flag. The wall condition maps Stick 0, Freeze 1,
	 * Disappear 2 and Bounce 3, with any other value treated as 0. The contact flag is 1 only for
	 * IgnoreWall. For example, Bounce with IgnoreWall gives index 7.
	 */
	private static int[][] boundaryEntityGroups(ApplMode app) {

		Physics phys = app.getModelApplMode();

		PhysicsFeature[] pFeatures =
			ParticleModelUtil.getActiveFeatures(phys, 
					ParticleDB.Res.Outlet.name(),
					ParticleDB.Res.Wall.name(),
					VariableDB.ApiRes.F.name(),
					ParticleDB.Res.PairContinuity.name());

		int wcount;
		
		// The massless formulation keeps six lists, so Bounce entries (indices 6 and 7) are
		// dropped by the bound check below.
		if(ParticleModelUtil.getFormulation(phys).equals(ParticleDB.Res.Massless.name()))
			wcount = 6;
		else
			wcount = 8;
		
		IntList[] slists = new IntList[wcount];
		
		for(int i=0;i<wcount;i++){
			slists[i] = new IntList();
		}

		for(PhysicsFeature pFeat : pFeatures){
			int pos;
			if(pFeat.getString(ParticleDB.Res.WallCondition.name()).equals(ParticleDB.Res.Stick.name()))
				pos = 0;
			else if(pFeat.getString(ParticleDB.Res.WallCondition.name()).equals(ParticleDB.Res.Freeze.name()))
				pos = 1;
			else if(pFeat.getString(ParticleDB.Res.WallCondition.name()).equals(ParticleDB.Res.Disappear.name()))
				pos = 2;
			else if(pFeat.getString(ParticleDB.Res.WallCondition.name()).equals(ParticleDB.Res.Bounce.name()))
				pos = 3;
			else
				pos = 0; // Default

			int cpos = 0;
			if(pFeat.hasParam(ParticleDB.Res.WallContactCondition.name())){
				if(pFeat.getString(ParticleDB.Res.WallContactCondition.name()).equals(ParticleDB.Res.UseWallCond.name()))
					cpos = 0;
				else if(pFeat.getString(ParticleDB.Res.WallContactCondition.name()).equals(ParticleDB.Res.IgnoreWall.name()))
					cpos = 1;	
			}

			// Sort according to wall condition and wall contact condition
			int ind = 2*pos + cpos;
			if(ind < wcount){
				// Only entities of the boundary dimension (space dimension minus one) are
				// collected.
				int[] aInds = pFeat.selection().entities(app.getNSDims()-1);
				slists[ind].addAll(aInds);
			}
		}

		// Extract entities
		int[][] aRes = new int[wcount][];
		for(int i=0;i<wcount;i++){
			// Every list becomes an array, so the result always has wcount rows, some possibly
			// empty.
			aRes[i] = slists[i].toIntArray();
		}

		return aRes;
	}

	
	/**
	 * Returns the right-hand side for the momentum-type equations. In second order, each entry is
	 * (force - dx/dt * dm/dt)/m, using the Ft values and the mp expression. In first order, the Fh
	 * values are returned unchanged. For any other order, including massless, the result is null.
	 */
	private String[] accelerationExpressions(Appl2Model aModel,
			ApplMode app,
			PhysicsFeature aFeature,
			String[] pdofs,String order) {

		String[] res;

		res = new String[pdofs.length];

		String memVar = ParticleModelUtil.getVariableExpression(aModel,app,aFeature,ParticleDB.Var.mp);

		if(order.equals(ParticleDB.Res.secondorder.name())){

			String[] forces = ParticleModelUtil.getVariableValues(aModel, app,aFeature,ParticleDB.Var.Ft);

			// For example, force "F", component "x" and mass "m" give "(F-d(x,t)*d(m,t))/m". The
			// loop runs over the force count, not pdofs.length.
			for(int i=0;i<forces.length;i++)
				res[i] = "(" + forces[i] + "-d("+ pdofs[i] + ",t)*d(" + memVar + ",t))/" +
				memVar;

			return res;

		} else if(order.equals(ParticleDB.Res.firstorder.name())){
			res = ParticleModelUtil.getVariableValues(aModel, app,aFeature,ParticleDB.Var.Fh);
			return res;
		} 
		return null;
	}


	/**
	 * First order uses the vh values for position derivatives; every other order uses the v
	 * values.
	 */
	private String[] velocityNames(Appl2Model aModel,
			ApplMode app,
			PhysicsFeature aFeature,
	 String order) {

		String[] res;	    

		if(order.equals(ParticleDB.Res.firstorder.name())){
			res = ParticleModelUtil.getVariableValues(aModel, app,aFeature, ParticleDB.Var.vh);
			return res;
		} else
			res = ParticleModelUtil.getVariableValues(aModel, app,aFeature, ParticleDB.Var.v);

		return res;
	}
}
