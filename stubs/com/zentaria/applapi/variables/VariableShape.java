package com.zentaria.applapi.variables;

/* Stand-in for the host framework (not the real host): the shape of a variable that is not a scalar. */
public enum VariableShape {
	vector, matrix
}
