package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): a further condition on an activation: the parameter must hold one of the values. */
public class ParamActivator {
	private final String param;
	private final String[] values;

	public ParamActivator(String param, String[] values) {
		this.param = param;
		this.values = values.clone();
	}

	public String param() {
		return param;
	}

	public String[] values() {
		return values.clone();
	}
}
