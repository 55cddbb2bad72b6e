package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a node's settings form as its providers build it: parameters, defaults (stored in
 * the node), groups and sections, choice lists and the conditions under which a parameter or group shows. A
 * condition holds while a node parameter, or an interface property, has one of its values. */

import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.param.ParamActivator;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.internal.physics.PhysicsFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsBuilder {
	private final PhysicsFeature node;
	private final ApplMode mode;
	private final Map<String, ParamSpec> params = new LinkedHashMap<>();
	private final Map<String, Group> groups = new LinkedHashMap<>();
	private final Map<String, String[][]> choices = new LinkedHashMap<>();
	/** target, parameter, values, "property" for an interface property or null for a node parameter */
	private final List<Object[]> conditions = new ArrayList<>();

	public SettingsBuilder(PhysicsFeature node, ApplMode mode) {
		this.node = node;
		this.mode = mode;
	}

	public void addCondition(String target, String param, String[] values, boolean initial) {
		conditions.add(new Object[] {target, param, values, null});
	}

	public void addActivation(ApplMode mode, String target, String param, String[] values, boolean initial) {
		addCondition(target, param, values, initial);
	}

	public void addActivation(ApplMode mode, String property, String target, String propParam, String[] values, boolean initial) {
		conditions.add(new Object[] {target, propParam, values, "property"});
	}

	public void addActivation(ApplMode mode, String property, String target, String propParam, String[] values,
			ParamActivator[] activators, boolean initial) {
		addActivation(mode, property, target, propParam, values, initial);
		for (ParamActivator a : activators)
			conditions.add(new Object[] {target, a.param(), a.values(), mode.hasProp(a.param()) ? "property" : null});
	}

	public void setDefault(String name, String value) {
		node.setDefault(name, value);
	}

	public void setDefaultArray(String name, String[] values) {
		node.setDefault(name, values);
	}

	public Group addGroup(String tag, String[] members) {
		Group g = new Group(tag, members);
		groups.put(tag, g);
		return g;
	}

	/** The parameter's spec, made when first asked for. */
	public ParamSpec c(String name) {
		return params.computeIfAbsent(name, n -> new ParamSpec(null));
	}

	/** A variable's parameter; zero by default, in the variable's shape. */
	public ParamSpec addParameter(VariableDataBase v) {
		ParamSpec spec = c(v.name()).setDescr(v.descr()).setSymbol(v.symbol()).setUnit(v.unit());
		int n = Arrays.stream(v.size()).reduce(1, (a, b) -> a * b);
		String[] zeros = new String[n];
		Arrays.fill(zeros, "0");
		if (!node.hasDefault(v.name()))
			node.setDefault(v.name(), n == 1 ? "0" : zeros);
		return spec;
	}

	public ParamSpec addChoice(String name, String descr) {
		return c(name).setDescr(descr);
	}

	public ParamSpec addParameterSpec(String name, ParamSpec spec) {
		params.put(name, spec);
		if (!node.hasDefault(name) && spec.defaultValue() != null)
			node.setDefault(name, spec.defaultValue());
		return spec;
	}

	public void setChoices(String name, ResourceDataBase[] values) {
		choices.put(name, new String[][] {Arrays.stream(values).map(ResourceDataBase::name).toArray(String[]::new),
				Arrays.stream(values).map(ResourceDataBase::descr).toArray(String[]::new)});
	}

	/** Row 0 holds the values, row 1 their labels. */
	public void setChoiceList(String name, String[][] valuesAndLabels) {
		choices.put(name, valuesAndLabels);
	}

	public Map<String, ParamSpec> parameters() {
		return params;
	}

	public Map<String, Group> groups() {
		return groups;
	}

	public String[] choices(String name) {
		return choices.containsKey(name) ? choices.get(name)[0].clone() : null;
	}

	/** Shown while its own conditions hold and, when it sits in groups, one of them shows. */
	public boolean isVisible(String name) {
		for (Object[] c : conditions)
			if (c[0].equals(name) && !Arrays.asList((String[]) c[2]).contains(valueOf((String) c[1], c[3] != null)))
				return false;
		boolean inGroup = false;
		for (Group g : groups.values())
			if (!g.tag.equals(name) && Arrays.asList(g.members).contains(name)) {
				if (isVisible(g.tag))
					return true;
				inGroup = true;
			}
		return !inGroup;
	}

	private String valueOf(String name, boolean property) {
		if (!property)
			return node.getString(name);
		return mode.hasProp(name) ? mode.getModelApplProp(name).getString(name) : null;
	}

	/** A group of parameters or groups, shown as a section, a stack, a subgroup or inline. */
	public static class Group {
		private final String tag;
		private final String[] members;
		private String kind = "group";

		Group(String tag, String[] members) {
			this.tag = tag;
			this.members = members.clone();
		}

		public String[] members() {
			return members.clone();
		}

		public String kind() {
			return kind;
		}

		private Group as(String kind) {
			this.kind = kind;
			return this;
		}

		public Group asSection() {
			return as("section");
		}

		public Group asStack() {
			return as("stack");
		}

		public Group asSubGroup() {
			return as("subgroup");
		}

		public Group asInlineGroup() {
			return as("inline");
		}

		public Group setColumns(int columns) {
			return as(kind + ", " + columns + " columns");
		}

		/** The number of rows. */
		public Group a(int rows) {
			return as(kind + ", " + rows + " rows");
		}

		/** The label. */
		public Group b(String label) {
			return as(kind + ", label " + label);
		}
	}
}
