package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): expression helpers. */

import com.zentaria.applapi.variables.Expression;

import java.util.Arrays;

public class ExpressionUtil {
	public static Expression[] toExpressions(String[] texts) {
		return Arrays.stream(texts).map(Expression::new).toArray(Expression[]::new);
	}
}
