package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a node's parameters. Values set by the user are kept apart from the defaults that the
 * settings providers give, so that the defaults can be given again without losing the user's values. Values are
 * text: a String, a String[] (vector) or a String[][] (rows). */

import com.zentaria.model.internal.events.PostInitEventHook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParameterContainer extends PrimitiveModelEntity {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final List<PostInitEventHook> hooks = new ArrayList<>();

	public ParameterContainer(String tag) {
		super(tag);
	}

	public void setDefault(String name, Object value) {
		defaults.put(name, value);
	}

	public void clearDefaults() {
		defaults.clear();
	}

	public boolean hasDefault(String name) {
		return defaults.containsKey(name);
	}

	/** The value in force: the user's, else the default. */
	public Object value(String name) {
		return props.containsKey(name) ? props.get(name) : defaults.get(name);
	}

	public boolean hasParam(String name) {
		return value(name) != null;
	}

	public String getString(String name) {
		Object v = value(name);
		return v instanceof String[] ? String.join(",", (String[]) v) : (String) v;
	}

	public String[] getStringArray(String name) {
		Object v = value(name);
		if (v == null)
			return new String[0];
		return v instanceof String ? new String[] {(String) v} : ((String[]) v).clone();
	}

	public double[] getDoubleArray(String name) {
		Object v = value(name);
		String[] items = v instanceof String ? ((String) v).trim().split("[\\s,]+") : getStringArray(name);
		return Arrays.stream(items).filter(s -> !s.isEmpty()).mapToDouble(Double::parseDouble).toArray();
	}

	public double[][] getDoubleMatrix(String name) {
		Object v = value(name);
		if (!(v instanceof String[][]))
			return v == null ? new double[0][] : new double[][] {getDoubleArray(name)};
		String[][] rows = (String[][]) v;
		double[][] m = new double[rows.length][];
		for (int i = 0; i < rows.length; i++)
			m[i] = Arrays.stream(rows[i]).mapToDouble(Double::parseDouble).toArray();
		return m;
	}

	public List<PostInitEventHook> getEventHooks() {
		return hooks;
	}
}
