package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): the physical constants the plug-in names: the variable that holds each, and its symbol. */
public enum PhysicalConstantID {
	ELEMENTARY_CHARGE("e_const", "e"), BOLTZMANN_CONSTANT("k_B_const", "k_B"),
	STEFAN_BOLTZMANN("sigma_const", "\\sigma"), ACCELERATION_OF_GRAVITY("g_const", "g"),
	PERMITTIVITY_OF_VACUUM("epsilon0_const", "\\epsilon_0");

	private final String varName;
	private final String symbol;

	PhysicalConstantID(String varName, String symbol) {
		this.varName = varName;
		this.symbol = symbol;
	}

	public String varName() {
		return varName;
	}

	public String symbol() {
		return symbol;
	}
}
