package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): what an interface contributes to the model for one study, kept in memory:
 * variable definitions per selection (ADD adds to what is there, otherwise a definition replaces it), weak
 * expressions and the names registered for the solver. build() runs the host's pass over the nodes. A variable
 * in an expression is its scoped name, interface tag and dot (pt.mp); a vector's components append the
 * coordinate names (pt.vx, pt.vy, pt.vz). */

import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Appl2Model {
	public enum VarAssign {
		ADD, SET
	}

	private final ApplMode mode;
	private final StudyFeature study;
	/** name @ selection: name, selection (null: global), expression, info */
	private final Map<String, Object[]> variables = new LinkedHashMap<>();
	private final List<Object[]> weak = new ArrayList<>();
	private final Registry registry = new Registry();

	public Appl2Model(ApplMode mode, StudyFeature study) {
		this.mode = mode;
		this.study = study;
	}

	/**
	 * Builds the interface for a study: for each active node in order, its subfeatures' variables (unless
	 * its model contributor says it is not active); then each node's variable providers, apply for all of them
	 * and then finish.
	 */
	public static Appl2Model build(Appl appl, StudyFeature study) {
		if (Arrays.stream(appl.getValidAnalysisTypes()).noneMatch(a -> a.name().equals(study.getOperationID())))
			throw new FlException("Study_type_not_supported: " + study.getOperationID());
		Appl2Model m = new Appl2Model(appl, study);
		Physics physics = appl.getModelApplMode();
		List<PhysicsFeature> nodes = new ArrayList<>();
		for (PhysicsFeature node : physics.feature())
			if (node.isActive())
				nodes.add(node);
		for (PhysicsFeature node : nodes) {
			ApplFeature f = (ApplFeature) node.getApplfeature();
			if (f.getInterface() == null || f.getInterface().isActive(physics, node))
				for (Subfeature s : f.getSubfeatures(node, appl))
					s.addModelVariables(m, appl, node);
		}
		List<VariableProvider[]> providers = new ArrayList<>();
		for (PhysicsFeature node : nodes) {
			VariableProvider[] ps = ((ApplFeature) node.getApplfeature()).getVariableProviders(node, appl);
			for (VariableProvider p : ps)
				p.apply(m, appl, node);
			providers.add(ps);
		}
		for (int i = 0; i < nodes.size(); i++)
			for (VariableProvider p : providers.get(i))
				p.finish(m, appl, nodes.get(i));
		return m;
	}

	public Model l() {
		return mode.getModel();
	}

	public StudyFeature getStudy() {
		return study;
	}

	public String varPrefix() {
		return mode.getModelApplMode().tag() + ".";
	}

	public String scope() {
		return mode.getModelApplMode().tag();
	}

	public Coordinates spatialCoordinates() {
		return mode.getSDim(FrameType.spatial);
	}

	public VariableInfo varInfo() {
		return new VariableInfo();
	}

	public FrameType frameKind() {
		return FrameType.spatial;
	}

	public Registry registry() {
		return registry;
	}

	public NameResolver nameResolver() {
		return new NameResolver();
	}

	public Map<String, Object[]> variables() {
		return variables;
	}

	public List<Object[]> weakExpressions() {
		return weak;
	}

	public Expression variable(VariableDataBase v) {
		return reference(varPrefix() + v.name(), v.size());
	}

	public Expression getParticleVariable(VariableDataBase v, String suffix, Selection sel) {
		return reference(varPrefix() + v.name() + suffix, v.size());
	}

	public String[] getVariableComponents(VariableDataBase v) {
		Expression ref = variable(v);
		String[] comps = new String[ref.dims()[0]];
		for (int i = 0; i < comps.length; i++)
			comps[i] = ref.component(new int[] {i}).toString();
		return comps;
	}

	/** A reference to a variable, in the shape of its definition, or of its size while it has none. */
	private Expression reference(String name, int[] size) {
		for (Object[] def : variables.values())
			if (def[0].equals(name))
				size = ((Expression) def[2]).dims();
		String[] coords = spatialCoordinates().getCoordNames();
		if (size.length == 2) {
			String[][] m = new String[size[0]][size[1]];
			for (int i = 0; i < size[0]; i++)
				for (int j = 0; j < size[1]; j++)
					m[i][j] = name + coords[i] + coords[j];
			return new Expression(spatialCoordinates(), null, m);
		}
		if (size[0] == 1)
			return new Expression(name);
		String[] v = new String[size[0]];
		for (int i = 0; i < v.length; i++)
			v[i] = name + (i < coords.length ? coords[i] : String.valueOf(i + 1));
		return new Expression(spatialCoordinates(), null, v);
	}

	public Expression constant(PhysicalConstantID constant) {
		return new Expression(constant.varName());
	}

	/** A node's value: a vector for an array (a 3x3 matrix for nine entries), else a scalar. */
	public Expression featureExpression(String name, PhysicsFeature node) {
		Object value = node.value(name);
		if (!(value instanceof String[]))
			return new Expression(node.getString(name));
		String[] v = (String[]) value;
		if (v.length == 9)
			return new Expression(spatialCoordinates(), null, new String[][] {Arrays.copyOfRange(v, 0, 3), Arrays.copyOfRange(v, 3, 6), Arrays.copyOfRange(v, 6, 9)});
		return new Expression(spatialCoordinates(), null, v);
	}

	public Expression evaluate(String name, PhysicsFeature node, Coordinates coords) {
		return featureExpression(name, node);
	}

	public Expression defineVariable(VariableDataBase v, Expression e, Selection sel) {
		return define(varPrefix() + v.name(), e, sel, null, false);
	}

	public Expression defineVariable(VariableDataBase v, Expression e, Selection sel, VariableInfo info) {
		return define(varPrefix() + v.name(), e, sel, info, false);
	}

	public Expression defineVariable(VariableDataBase v, Expression e, Selection sel, VarAssign... assign) {
		return define(varPrefix() + v.name(), e, sel, null, Arrays.asList(assign).contains(VarAssign.ADD));
	}

	public Expression defineVariable(VariableDataBase v, String suffix, Expression e, Selection sel, VariableInfo... info) {
		return define(varPrefix() + v.name() + suffix, e, sel, info.length > 0 ? info[0] : null, false);
	}

	/** A global definition, on no selection. */
	public Expression defineVariable(VariableDataBase v, Expression e, VariableInfo info) {
		return define(varPrefix() + v.name(), e, null, info, false);
	}

	private Expression define(String name, Expression e, Selection sel, VariableInfo info, boolean add) {
		String key = name + " @ " + (sel == null ? "global" : sel.toString());
		Object[] old = variables.get(key);
		Expression value = add && old != null ? ((Expression) old[2]).plus(e) : e;
		variables.put(key, new Object[] {name, sel, value, info});
		return reference(name, value.dims());
	}

	public void addExpression(Expression e, Selection sel, VariableInfo info) {
		addExpression(e.toString(), sel, info);
	}

	public void addExpression(String e, Selection sel, VariableInfo info) {
		weak.add(new Object[] {e, sel, info});
	}

	/** The names the solver is told of: release-time variables and fields. */
	public static class Registry {
		private final List<String> scalars = new ArrayList<>();
		private final List<String> fields = new ArrayList<>();

		public void addScalarVariable(String name, String expression, Selection sel, VariableInfo info) {
			scalars.add(name + " = " + expression + " on " + sel + " (" + info + ")");
		}

		public void addFieldName(String name) {
			fields.add(name);
		}

		public List<String> scalars() {
			return scalars;
		}

		public List<String> fields() {
			return fields;
		}
	}

	/** Completes names with their scope. The stand-in's names are complete already, with no root. */
	public static class NameResolver {
		public String replaceWithCompleteNames(String expression, String scope) {
			return expression;
		}

		public String checkRemoveRoot(String expression) {
			return expression.startsWith("root.") ? expression.substring(5) : expression;
		}
	}
}
