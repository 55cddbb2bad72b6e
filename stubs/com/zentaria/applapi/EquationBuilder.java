package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): builds one displayed equation as LaTeX text. */
public class EquationBuilder {
	private final StringBuilder tex = new StringBuilder();

	public EquationBuilder() {
	}

	public EquationBuilder(String tex) {
		this.tex.append(tex);
	}

	public EquationBuilder append(String s) {
		tex.append(s);
		return this;
	}

	public EquationBuilder append(EquationBuilder other) {
		return append(other.toString());
	}

	public EquationBuilder appendEquation(EquationBuilder other) {
		return append(other);
	}

	public EquationBuilder appendMath(String s) {
		return append(s);
	}

	public EquationBuilder appendFraction(String num, String den) {
		return append("\\frac{" + num + "}{" + den + "}");
	}

	public EquationBuilder appendFraction(EquationBuilder num, EquationBuilder den) {
		return appendFraction(num.toString(), den.toString());
	}

	public EquationBuilder appendPartialDerivative(String f, String x) {
		return appendFraction("\\partial " + f, "\\partial " + x);
	}

	public EquationBuilder appendSuperscript(String s) {
		return append("^{" + s + "}");
	}

	public EquationBuilder appendGradient(String s) {
		return append("\\nabla " + s);
	}

	public EquationBuilder appendPlus(String s) {
		return append(" + " + s);
	}

	/** Subtracts. */
	public EquationBuilder d(String s) {
		return append(" - " + s);
	}

	public EquationBuilder appendSqrt(String s) {
		return append("\\sqrt{" + s + "}");
	}

	public EquationBuilder appendCross(String s) {
		return append(" \\times " + s);
	}

	public EquationBuilder appendDotProduct(String a, String b) {
		return append(a + " \\cdot " + b);
	}

	public EquationBuilder appendProduct(String a, String b) {
		return append(a + " " + b);
	}

	public EquationBuilder newLine() {
		return append(" \\\\ ");
	}

	public EquationBuilder build() {
		return new EquationBuilder(toString());
	}

	/** A finished copy for the feature's own view (true) or the interface's; the stand-in shows both alike. */
	public EquationBuilder complete(boolean complete) {
		return build();
	}

	@Override
	public String toString() {
		return tex.toString();
	}
}
