package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): a symbol as LaTeX text. */
public class ApplSymbol {
	private final String tex;

	public ApplSymbol(String tex) {
		this.tex = tex;
	}

	@Override
	public String toString() {
		return tex;
	}
}
