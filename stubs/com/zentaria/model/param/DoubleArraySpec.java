package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): a list of numbers, {0} by default. */
public class DoubleArraySpec extends ParamSpec {
	public DoubleArraySpec(String descr) {
		super(descr);
	}

	@Override
	public Object defaultValue() {
		return new String[] {"0"};
	}
}
