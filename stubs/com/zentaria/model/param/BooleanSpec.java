package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): a check box, stored as "1" or "0" and off by default. */
public class BooleanSpec extends ParamSpec {
	public BooleanSpec(String descr) {
		super(descr);
	}

	@Override
	public Object defaultValue() {
		return "0";
	}
}
