package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): the registry of variable and resource entries. An entry is added with its description
 * first; the other arguments are told apart by their type: a VariableShape is the shape, a physical quantity the
 * quantity, and a String or null the symbol of a variable or the short name of a resource. */

import com.zentaria.applapi.variables.VariableShape;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.param.ParamSpec;

import java.util.HashMap;
import java.util.Map;

public class DataBase {
	private static final DataBase REGISTRY = new DataBase();
	private final Map<Object, Object[]> entries = new HashMap<>();

	protected void initSettings() {
	}

	protected void initDefaults() {
	}

	public static DataBase getDataBase(Object key) {
		return REGISTRY;
	}

	/** Entry: description, symbol or short name, shape, quantity. */
	public void add(Object key, Object... args) {
		Object[] entry = new Object[4];
		entry[0] = args.length > 0 ? args[0] : null;
		for (int i = 1; i < args.length; i++) {
			if (args[i] instanceof VariableShape)
				entry[2] = args[i];
			else if (args[i] instanceof IPhysicalQuantity)
				entry[3] = args[i];
			else
				entry[1] = args[i];
		}
		entries.put(key, entry);
	}

	private static Object[] entry(Object key) {
		return REGISTRY.entries.getOrDefault(key, new Object[4]);
	}

	public static String getDescr(Object key) {
		return (String) entry(key)[0];
	}

	/** Entries without a symbol show their name. */
	public static String getSymbol(Object key) {
		String symbol = (String) entry(key)[1];
		return symbol != null ? symbol : ((Enum<?>) key).name();
	}

	public static String getShortName(Object key) {
		return (String) entry(key)[1];
	}

	public static int[] getSize(Object key) {
		Object shape = entry(key)[2];
		return shape == VariableShape.matrix ? new int[] {3, 3} : shape == VariableShape.vector ? new int[] {3} : new int[] {1};
	}

	public static IPhysicalQuantity getID(Object key) {
		return (IPhysicalQuantity) entry(key)[3];
	}

	public static ParamSpec getSpec(Object key) {
		ParamSpec spec = new ParamSpec(getDescr(key));
		spec.setSymbol(getSymbol(key));
		return spec;
	}

	public static String getMatName(Object key) {
		return ((Enum<?>) key).name();
	}

	public static int[] getDimension(Object key) {
		return getSize(key);
	}

	public static String getUnit(Object key) {
		IPhysicalQuantity q = getID(key);
		return q != null ? q.unit() : "1";
	}
}
