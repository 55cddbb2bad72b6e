package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): one order of an integration rule. */
public class IntRuleFeature extends PropFeature {
	public IntRuleFeature(String tag) {
		super(tag, null);
	}

	public IntRuleFeature order(int order) {
		set("order", order);
		return this;
	}
}
