package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the equations a feature or an interface shows. */

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquationDisplay {
	private final List<EquationBuilder> equations = new ArrayList<>();

	public EquationDisplay() {
	}

	public EquationDisplay(EquationBuilder equation) {
		equations.add(equation);
	}

	public EquationDisplay(EquationBuilder[] equations) {
		setEquations(equations);
	}

	public EquationDisplay(List<?> equations) {
		for (Object eq : equations)
			this.equations.add((EquationBuilder) eq);
	}

	public void addEquation(EquationBuilder equation) {
		equations.add(equation);
	}

	protected void setEquations(EquationBuilder[] equations) {
		this.equations.clear();
		this.equations.addAll(Arrays.asList(equations));
	}

	public List<EquationBuilder> getEquationList() {
		return equations;
	}
}
