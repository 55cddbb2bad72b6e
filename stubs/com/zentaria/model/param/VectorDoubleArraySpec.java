package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): one list of numbers per named coordinate, {0} each by default. */
public class VectorDoubleArraySpec extends ParamSpec {
	private final int n;

	public VectorDoubleArraySpec(int n, String[] coordinates) {
		super(String.join(",", coordinates));
		this.n = n;
	}

	@Override
	public Object defaultValue() {
		String[][] rows = new String[n][];
		for (int i = 0; i < n; i++)
			rows[i] = new String[] {"0"};
		return rows;
	}
}
