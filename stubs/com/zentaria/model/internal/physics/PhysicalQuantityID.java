package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): the physical quantities the plug-in names, with SI units. */
public enum PhysicalQuantityID implements IPhysicalQuantity {
	DIMENSIONLESS("dl", "1", false), AREA("A", "m^2", false), COMPRESSIBILITY("beta", "1/Pa", false),
	SOUNDSPEED("c", "m/s", false), HEATCAPACITY("Cp", "J/(kg*K)", false), LENGTH("L", "m", false),
	ENERGY("W", "J", false), FORCE("F", "N", true), FREQUENCY("freq", "1/s", false), DOSEEQUIVALENT("H", "Sv", false),
	PRESSURE("p", "Pa", false), MASS("m", "kg", false), DYNAMICVISCOSITY("mu", "Pa*s", false), TIME("t", "s", false),
	POSITION("q", "m", true), POWER("P", "W", false), DENSITY("rho", "kg/m^3", false), MASSFLOW("Mf", "kg/s", false),
	TEMPERATURE("T", "K", false), VELOCITY("u", "m/s", true), VOLUME("Vol", "m^3", false),
	ELECTRICPOTENTIAL("V", "V", false), MOMENTUM("p", "kg*m/s", true), PLANEANGLE("phi", "rad", false),
	TURBULENTKINETICENERGY("k", "m^2/s^2", false), ELECTRICFIELD("E", "V/m", true),
	MAGNETICFLUXDENSITY("B", "T", true);

	private final String varName;
	private final String unit;
	private final boolean vector;

	PhysicalQuantityID(String varName, String unit, boolean vector) {
		this.varName = varName;
		this.unit = unit;
		this.vector = vector;
	}

	@Override
	public String varName() {
		return varName;
	}

	@Override
	public String unit() {
		return unit;
	}

	@Override
	public boolean isVector() {
		return vector;
	}
}
