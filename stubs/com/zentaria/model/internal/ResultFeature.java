package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a plot group; it is its own plot group and its name is kept unique among the model's plot groups. */
public class ResultFeature extends PropFeature {
	private final EntityList<ResultFeature> siblings;
	private String name;

	public ResultFeature(String tag, String type, EntityList<ResultFeature> siblings) {
		super(tag, type);
		this.siblings = siblings;
		this.name = tag;
	}

	public ResultFeature getPlotGroup() {
		return this;
	}

	public void name(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	/** The name itself while no other plot group has it, else the name with the first free number. */
	public String getUniqueName(String base) {
		String candidate = base;
		for (int i = 1; taken(candidate); i++)
			candidate = base + " " + i;
		return candidate;
	}

	private boolean taken(String candidate) {
		for (ResultFeature r : siblings)
			if (r != this && candidate.equals(r.name()))
				return true;
		return false;
	}
}
