package com.zentaria.nativeutil;

/* Stand-in for the host framework (not the real host): converts the units in an expression. The stand-in's expressions are all in the
 * model's units, so they come back as they are. */
public class ExpressionConverter {
	public static String convert(String expression, UnitConverter converter, boolean[] flags) {
		return expression;
	}
}
