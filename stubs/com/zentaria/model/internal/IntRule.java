package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): an integration rule node in a frame, with its order features. */
public class IntRule extends PropFeature {
	private final EntityList<PropFeature> rules = new EntityList<>((t, a) -> new IntRuleFeature(t));

	public IntRule(String tag, String frame) {
		super(tag, null);
		set("frame", frame);
	}

	public IntRule type(String ruleType) {
		set("type", ruleType);
		return this;
	}

	@Override
	public EntityList<PropFeature> feature() {
		return rules;
	}
}
