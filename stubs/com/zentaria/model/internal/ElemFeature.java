package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a node of a generated element (geometric group, field or release record). */
public class ElemFeature extends ModelEntity {
	private final Selection selection = new Selection();
	private final EntityList<ElemFeature> pos = new EntityList<ElemFeature>((t, a) -> new ElemFeature(t, null)).renaming();

	public ElemFeature(String tag, String type) {
		super(tag);
		if (type != null)
			set("type", type);
	}

	public Selection selection() {
		return selection;
	}

	public EntityList<ElemFeature> pos() {
		return pos;
	}
}
