package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a generated element: its settings, geometric groups and fields. */
public class Element extends ModelEntity {
	private final EntityList<ElemFeature> geomdim = new EntityList<>((t, a) -> new ElemFeature(t, null));
	private final EntityList<ElemFeature> field = new EntityList<>((t, a) -> new ElemFeature(t, a.length > 0 ? a[0] : null));

	public Element(String tag, String type) {
		super(tag);
		set("type", type);
	}

	public EntityList<ElemFeature> geomdim() {
		return geomdim;
	}

	public EntityList<ElemFeature> field() {
		return field;
	}
}
