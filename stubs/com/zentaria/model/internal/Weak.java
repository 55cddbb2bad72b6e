package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a weak-form contribution: expressions, their selection and integration rules. */
public class Weak extends ModelEntity {
	private final Selection selection = new Selection();
	private String[] weak = new String[0];
	private String[] intRule = new String[0];

	public Weak(String tag) {
		super(tag);
	}

	public Selection selection() {
		return selection;
	}

	public void weak(String[] expressions) {
		weak = expressions.clone();
	}

	public String[] weak() {
		return weak.clone();
	}

	public void intRule(String[] rules) {
		intRule = rules.clone();
	}

	public String[] intRule() {
		return intRule.clone();
	}
}
