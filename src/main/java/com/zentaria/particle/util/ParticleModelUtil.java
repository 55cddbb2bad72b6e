package com.zentaria.particle.util;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.QuantityComponents;
import com.zentaria.applapi.util.NamedVariable;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.FrameVariable;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.ElemFeature;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.GEOMSEQUENCE_TYPES;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.ModelEntity;
import com.zentaria.model.internal.ModelFactory;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.nativeutil.ExpressionConverter;
import com.zentaria.nativeutil.parser.ParseUtil;
import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.methods.ExpressionMethods;

import java.util.Iterator;
import java.util.Vector;

public class ParticleModelUtil {

	/**
	 * Finds the first element created from the specified application mode. Returns a null reference if not found.
	 * 
	 * @param appl the parent application.
	 * @return the found element or null if not found.
	 */
	public static Element findDerivedElement(ApplMode appl) {
		// Matches by reference identity with the physics node, and the first hit in m.elem() order
		// wins.
		Model m = appl.getModel();
		Physics physics = appl.getModelApplMode();
		for (Element e : m.elem()) {
			ModelEntity deriv = e.getDerivedFrom();
			if (deriv != null && deriv == physics)
				return e;
		}
		return null;
	}

	/**
	 * Finds the first feature created from the specified application mode. Returns a null reference if not found.
	 * 
	 * @param appl the parent application.
	 * @return the found feature or null if not found.
	 */
	public static ElemFeature findDerivedFeature(ApplMode appl) {
		Element e = findDerivedElement(appl);
		if (e == null)
			return null;
		for (ElemFeature ef : e.field()) {
			ModelEntity deriv = ef.getDerivedFrom();
			if (deriv != null && deriv == appl.getModelApplMode())
				return ef;
		}
		return null;
	}

	/*
	 * Returns the tag of the geometry sequence created for this particle tracing module.
	 */
	public static String getParticleGeomTag(ApplMode appl) {

		String pgeomTag = null;
		// Both the PARTICLE sequence type and the exact tag "pgeom_" plus the physics tag must
		// match; returns null when none does.
		for (GeomSequence seq : appl.getModel().geom()) {
			if (seq.getSequenceType().getName().equals(GEOMSEQUENCE_TYPES.PARTICLE.toString())) {
				String expectedTag = "pgeom_" + appl.getModelApplMode().tag();
				if (expectedTag.equals(seq.tag())) {
					pgeomTag = seq.tag();
					break;
				}
			}
		}
		return pgeomTag;

	}

	/**
	 * Results follow the order of p.feature(). A feature is added once per matching ID, so a
	 * repeated ID in fIDs adds it again. Inactive features are skipped.
	 */
	public static PhysicsFeature[] getActiveFeatures(Physics p, String... fIDs) {
		Vector<PhysicsFeature> allF = new Vector<PhysicsFeature>();
		for (Iterator it = p.feature().iterator(); it.hasNext();) {
			PhysicsFeature f = (PhysicsFeature) it.next();
			if (f.isActive())
				for (String s : fIDs)
					if (f.getApplfeatureID().equals(s))
						allF.add(f);
		}
		return allF.toArray(new PhysicsFeature[0]);
	}

	/**
	 * Returns the order of the equation for this particle tracing
	 * 
	 * @param p Particle Tracing physics node
	 * @return Returns "massless" for Massless formulation, "firstorder" for Hamiltonian formulation and
	 *         "secondorder" otherwise
	 */
	public static String getEquationOrder(Physics p) {
		// Any formulation other than Massless or Hamiltonian, including unknown values, yields
		// secondorder.
		String order = ParticleDB.Res.secondorder.name();
		String formulation = p.prop(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name());
		if (formulation.equals(ParticleDB.Res.Massless.name()))
			order = ParticleDB.Res.massless.name();
		else if (formulation.equals(ParticleDB.Res.Hamiltonian.name()))
			order = ParticleDB.Res.firstorder.name();
		return order;
	}

	/**
	 * Returns a list of particle names in the particle tracing physics node.
	 * 
	 * @param p a Particle Tracing physics node.
	 * @return a String array of particle names. Returns an empty array if there are no particles.
	 */
	public static String[] getParticleNames(Physics p) {
		// One name per active feature with ID X, read from its aa string, in feature order.
		PhysicsFeature[] fs = getActiveFeatures(p, new String[] { VariableDB.ApiRes.X.name() });

		FlStringList fl = new FlStringList();
		for (PhysicsFeature feat : fs) {
			fl.add(feat.getString(VariableDB.ApiRes.aa.name()));
		}
		return fl.toArray();
	}

	/**
	 * Return the boundary conditions names that are supported for the given physics.
	 * 
	 * @param p the particle tracing physics node.
	 * @return a list of wall conditions supported.
	 */
	public static String[] getWallConditions(Physics p) {
		// Every name appears twice and stays adjacent, so the array length is always even.
		// "bounce" is appended as a pair to keep that shape.
		FlStringList prop = new FlStringList(new String[] { "stick", "stick", "freeze", "freeze", "disappear", "disappear" });

		// Bouncing is only available for particles with mass
		if (!getFormulation(p).equals(ParticleDB.Res.Massless.name())) {
			prop.add("bounce");
			prop.add("bounce");
		}
		return prop.toArray();
	}

	/**
	 * Return the state names supported by the switch property.
	 * 
	 * @param p the particle tracing physics node.
	 * @return an "off"/"on" pair for each supported state.
	 */
	public static String[] getSwitchStates(Physics p) {
		// Massless gives 3 states and 6 entries ("off", "on" repeated), while other formulations
		// give 4 states and 8 entries.
		int nMaxStates = getFormulation(p).equals(ParticleDB.Res.Massless.name()) ? 3 : 4;
		String prop[] = new String[2 * nMaxStates];
		for (int i = 0; i < nMaxStates; i++) {
			prop[2 * i] = "off";
			prop[2 * i + 1] = "on";
		}
		return prop;
	}

	/**
	 * Return the formulation, "Newtonian","Hamiltonian" or "Massless"
	 * 
	 * @param p the particle tracing physics node.
	 * @return the name of the formulation.
	 */
	public static String getFormulation(Physics p) {
		return p.prop(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name());
	}

	/**
	 * Creates a list of frame dependent component names of a quantity.
	 * 
	 * @param m the model.
	 * @param appl the parent application.
	 * @param quantity the quantity.
	 * @return the names
	 */
	public static String[] getQuantityComponentNames(Appl2Model m, ApplMode appl, IPhysicalQuantity quantity) {
		String[] comps = QuantityComponents.getNames(appl, quantity);
		return ExpressionMethods.formatComponents(ExpressionMethods.scopeNames(m.scope(), comps));
	}

	/**
	 * Completes an expression with the scope of the parent physics mode.
	 * 
	 * @param m a reference to the model
	 * @param appl a reference to the application mode
	 * @param expr the expression to complete
	 * @return the complete expression
	 */
	public static String toCompleteExpression(Appl2Model m, ApplMode appl, String expr) {
		// Names are completed with the physics short scope before the root is stripped and units
		// are converted; the conversion sees fully scoped names.
		// Replace with complete names
		String expression = m.nameResolver().replaceWithCompleteNames(expr, appl.getModelApplMode().shortScopeDot());
		return ExpressionConverter.convert(m.nameResolver().checkRemoveRoot(expression), appl.getModelApplMode().getConverter(), new boolean[] { false });
	}

	/**
	 * Returns the expression for a particle tracing variable. The expression is passed through
	 * "replaceWithCompleteNames", with the scope root of the parent physics mode.
	 * 
	 * @param m a reference to the model
	 * @param appl a reference to the application mode
	 * @param p a reference to a particle tracing physics feature
	 * @param var the particle tracing variable for which to return the expression
	 * @return the complete expression of the first component of the variable
	 */
	public static String getVariableExpression(Appl2Model m, ApplMode appl, PhysicsFeature p, ParticleDB.Var var) {
		String expression = m.variable(var).component(new int[] { 0 }).toString().trim();
		return toCompleteExpression(m, appl, expression);
	}

	/**
	 * Same as getVariableExpression but gets the (possibly local) expressions from a particle.
	 * 
	 * @param m a reference to the model
	 * @param appl a reference to the application mode
	 * @param p a reference to a particle tracing physics feature
	 * @param var the particle tracing variable for which to return the expression
	 * @param aa the name of the particle
	 * @return the complete expression of the first component of the variable
	 */
	public static String getVariableExpressionFor(Appl2Model m, ApplMode appl, PhysicsFeature p, ParticleDB.Var var, String aa) {
		String expression = m.getParticleVariable(var, aa, createParticleSelection(appl)).component(new int[] { 0 }).toString().trim();
		return toCompleteExpression(m, appl, expression);
	}

	/**
	 * Same as getVariableExpression but returns an array of expressions for vector and tensor variables.
	 * 
	 * @param m a reference to the model
	 * @param appl a reference to the application mode
	 * @param p a reference to a particle tracing physics feature
	 * @param var the particle tracing variable for which to return the expression
	 * @return the complete expressions of all components of the variable values.
	 */
	public static String[] getVariableValues(Appl2Model m, ApplMode appl, PhysicsFeature p, ParticleDB.Var var) {
		// One trimmed, completed string per entry of the first dimension; other dimensions are
		// ignored.
		Expression expr = m.variable(var);
		int[] dim = expr.dims();
		FlStringList fl = new FlStringList(dim[0]);
		for (int i = 0; i < dim[0]; i++)
			fl.add(toCompleteExpression(m, appl, expr.component(new int[] { i }).toString().trim()));
		return fl.toArray();
	}

	/**
	 * Same as getVariableValues but gets the (possibly local) expressions from a particle.
	 * 
	 * @param m a reference to the model
	 * @param appl a reference to the application mode
	 * @param p a reference to a particle tracing physics feature
	 * @param var the particle tracing variable for which to return the expression
	 * @param aa the name of the particle
	 * @return the complete expressions of all components of the variable values.
	 */
	public static String[] getVariableValuesFor(Appl2Model m, ApplMode appl, PhysicsFeature p, ParticleDB.Var var, String aa) {
		Expression expr = m.getParticleVariable(var, aa, createParticleSelection(appl));
		int[] dim = expr.dims();
		FlStringList fl = new FlStringList(dim[0]);
		for (int i = 0; i < dim[0]; i++)
			fl.add(toCompleteExpression(m, appl, expr.component(new int[] { i }).toString().trim()));
		return fl.toArray();
	}

	/**
	 * Creates a selection of the particle geometry.
	 * 
	 * @param appl the application mode from which to create the selection
	 * 
	 * @return a Selection instance with all the domains of the particle geometry selected.
	 */
	public static Selection createParticleSelection(ApplMode appl) {
		String gSeqTag = getParticleGeomTag(appl);
		Selection sel = ModelFactory.eINSTANCE.createSelection();
		sel.setModelRef(appl.getModel());
		sel.geom(gSeqTag, 0).all();
		return sel;
	}

	/**
	 * Compares against the IDs of every ParticleApplModeID value; null or unknown IDs give false.
	 */
	public static boolean isParticleApplMode(String id) {
		boolean found = false;
		for (ParticleApplModeID appl : ParticleApplModeID.values())
			if (appl.getID().equals(id)) {
				found = true;
				break;
			}
		return found;
	}

	/**
	 * Only 2D modes are reduced; null and other dimensions come back as the same array. For comps
	 * {a, b, c} the result is {a, c} when axisymmetric and {a, b} otherwise, so the axisymmetric
	 * case needs at least three entries.
	 */
	public static String[] toPlanarComponents(ApplMode appl, String[] comps) {
		if (comps == null)
			return comps;

		if (appl.getNSDims() != 2)
			return comps;

		String[] sdCompVarNames = new String[appl.getNSDims()];

		sdCompVarNames[0] = comps[0];
		if (appl.isAxisymmetric())
			sdCompVarNames[1] = comps[2];
		else
			sdCompVarNames[1] = comps[1];

		return sdCompVarNames;
	}

	/**
	 * Returns two names (out-of-plane position, out-of-plane velocity), or an empty array when the
	 * option is off. The position is comps[1] when axisymmetric and comps[2] otherwise.
	 */
	public static String[] getVelocityNames(Appl2Model m, ApplMode appl) {

		String[] vel = new String[0];

		// Creates the frame dependent velocity components

		String[] comps = QuantityComponents.getNames(appl, PhysicalQuantityID.POSITION);

		if (isOutOfPlaneIncluded(appl)) {
			if (appl.isAxisymmetric()) {
				String vvar = new FrameVariable(appl.getFrame(m.frameKind()), ParticleDB.Var.vomega.name()).component(new int[] { 0 }).toName();

				String[] actualComps = new String[] { comps[1], vvar };
				vel = ExpressionMethods.formatComponents(ExpressionMethods.scopeNames(m.scope(), actualComps));
			} else {
				String wvar = new FrameVariable(appl.getFrame(m.frameKind()), "vz").component(new int[] { 0 }).toName();

				String[] actualComps = new String[] { comps[2], wvar };
				vel = ExpressionMethods.formatComponents(ExpressionMethods.scopeNames(m.scope(), actualComps));
			}
		}

		return vel;
	}

	/**
	 * Returns an empty array unless the out-of-plane option is on. Planar example: velocity {u,
	 * w}, ft[2] = F and mp = m give {"ut-w", "wt-F/m"}. The axisymmetric branch reads ft[1]
	 * instead, and it adds eps to the radial expression so the divisor stays nonzero where that
	 * expression is 0.
	 */
	public static String[] getTimeDerivativeExpressions(Appl2Model m, ApplMode appl, PhysicsFeature p) {

		String[] vel = new String[0];

		if (isOutOfPlaneIncluded(appl)) {

			String strMp = getVariableExpression(m, appl, p, ParticleDB.Var.mp);

			String[] ft = getVariableValues(m, appl, p, ParticleDB.Var.Ft);
			String[] velocity = getVelocityNames(m, appl);
			vel = new String[velocity.length];

			if (appl.isAxisymmetric()) {
				String radialScalingExpression = ExpressionMethods.toExpression(m.spatialCoordinates().getRadialAxis());

				String[] compNames = getQuantityComponentNames(m, appl, PhysicalQuantityID.POSITION);

				vel[0] = velocity[0] + "t-" + velocity[1] + "/(" + radialScalingExpression + "+eps)";
				vel[1] = velocity[1] + "t-(" + ft[1] + "/" + strMp + "-2*d(" + compNames[0] + ",t)*" + velocity[1] + "/(" + radialScalingExpression + "+eps))";

			} else {
				vel[0] = velocity[0] + "t-" + velocity[1];
				vel[1] = velocity[1] + "t-" + ft[2] + "/" + strMp;
			}
		}

		return vel;
	}

	/**
	 * Same mapping as toPlanarComponents without the null check; comps must be non-null with
	 * enough entries in 2D.
	 */
	public static String[] toPlanarComponentsChecked(ApplMode appl, String[] comps) {

		int nsDims = appl.getNSDims();
		String[] sdCompVarNames = new String[nsDims];
		if (nsDims == 2) {

			sdCompVarNames[0] = comps[0];
			if (appl.isAxisymmetric())
				sdCompVarNames[1] = comps[2];
			else
				sdCompVarNames[1] = comps[1];

			return sdCompVarNames;
		}
		return comps;
	}

	/**
	 * Only the exact string "1" counts as enabled; a missing property or any other value gives
	 * false.
	 */
	public static boolean isOutOfPlaneIncluded(ApplMode appl) {
		if (appl.hasProp(ParticleDB.Res.IncludeOutOfPlane.name()))
			if (appl.getModelApplProp(ParticleDB.Res.IncludeOutOfPlane.name()).getString(ParticleDB.Res.IncludeOutOfPlane.name()).equals("1"))
				return true;
		return false;
	}

	public static boolean isPropEnabled(ApplMode appl, ParticleDB.Res property) {
		if (appl.hasProp(property.name()))
			if (appl.getModelApplProp(property.name()).getString(property.name()).equals("1"))
				return true;
		return false;
	}

	/**
	 * Outside a frequency study the input expression comes back unchanged. Otherwise the result is
	 * real(expression*exp(i*t)), where i is defined from the phase 2*pi*j*f over the particle
	 * selection. Only the last value of "plist" is used, and an empty list gives f = 0, so the
	 * factor becomes exp(0). For example, f = 50 gives the phase "2*pi*j*50.0", because a double
	 * is concatenated.
	 */
	public static Expression applyFrequencyDomainPhase(Appl2Model m, ApplMode appl, PhysicsFeature current, Expression expression) {
		Expression phase = new Expression("1");

		// Check if this is in a frequency domain with a phase
		if (m.getStudy() != null && m.getStudy().getNotStudyFeature() != null && m.getStudy().getNotStudyFeature().getOperationID().equals(ComAnalysisID.Frequency.name())) {
			String freqDomain = m.getStudy().getNotStudyFeature().getString("plist");

			double freq[] = ParseUtil.parseDoubleArray("{" + freqDomain + "}", "plist", current.getConverter());
			double finalFreq = 0;

			if (freq.length > 0)
				finalFreq = freq[freq.length - 1];

			phase = new Expression("2*pi*j*" + finalFreq);

			expression = expression.times(evaluateOverSelection(m, appl, current, VariableDB.ApiVar.i, phase).times("t").apply("exp")).apply("real");
		}

		return expression;

	}

	public static boolean isNotFluidParticleTracing(ApplMode appl) {
		return !appl.getApplModeID().equals(ParticleApplModeID.FluidParticleTracing.name());
	}

	/**
	 * Sets the element 2D (3,3) matrix from strings.
	 * 
	 * @param aM String matrix array (must be 3x3).
	 * @param axi boolean for transforming between component (x,y) and axisymmetric (r,z)
	 */
	public static String[][] fillAxisMatrix(String[][] aM, boolean axi) {

		if (axi) {
			aM[0][1] = "0";
			aM[1][0] = "0";
			aM[1][1] = "1";
			aM[1][2] = "0";
			aM[2][1] = "0";
		} else {
			aM[0][2] = "0";
			aM[1][2] = "0";
			aM[2][0] = "0";
			aM[2][1] = "0";
			aM[2][2] = "1";
		}
		return aM;
	}

	/**
	 * The define must precede the assign: var is first defined on the feature selection with xmesh
	 * info, then assigned onto the whole particle geometry.
	 */
	public static Expression evaluateOverSelection(Appl2Model m, ApplMode appl, PhysicsFeature p, VariableDataBase var, Expression expr, Appl2Model.VarAssign... vars) {
		VariableInfo info = VariableInfo.xmesh(p);
		m.defineVariable(var, expr, p.selection(), info);
		return m.defineVariable(var, expr, createParticleSelection(appl), vars);
	}

	/**
	 * Defines a hidden (non-plot) variable named var plus "_local", e.g. mp gives "mp_local", from
	 * the feature's particle quantity. It then assigns it onto the particle geometry.
	 */
	public static Expression createLocalVariable(Appl2Model m, ApplMode appl, PhysicsFeature p, PhysicalQuantityID quantity, ParticleDB.Var var) {

		// Evaluate the particle quantity on the feature
		Expression x = m.evaluate(InputVariableUtil.inputName(p, quantity, new String[] { "Particle" }), p, m.spatialCoordinates());

		return m.defineVariable(var, m.defineVariable(new NamedVariable(var.name() + "_local", var), x, p.selection(), m.varInfo().doPlot(false)), createParticleSelection(appl), new Appl2Model.VarAssign[] {});
	}

}
