package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): helpers for names in expressions. A scoped name is scope.name; as a component
 * (dependent variable) name it is written with an underscore, scope_name. */

import java.util.Arrays;

public class ExpressionMethods {
	public static String[] scopeNames(String scope, String[] names) {
		return StringArrays.prefix(scope + ".", names);
	}

	public static String[] formatComponents(String[] names) {
		return Arrays.stream(names).map(StringMethods::normalizeName).toArray(String[]::new);
	}

	public static String toExpression(String name) {
		return name;
	}
}
