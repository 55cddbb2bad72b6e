package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): a vector of n expressions, zeros by default. */

import java.util.Arrays;

public class VectorSpec extends ParamSpec {
	private final int n;

	public VectorSpec(int n, String descr) {
		super(descr);
		this.n = n;
	}

	@Override
	public Object defaultValue() {
		String[] v = new String[n];
		Arrays.fill(v, "0");
		return v;
	}
}
