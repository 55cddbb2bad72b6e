package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a settings node with child features (geometry, dataset and plot nodes). */
public class PropFeature extends PrimitiveModelEntity {
	private final EntityList<PropFeature> features = new EntityList<>((t, a) -> new PropFeature(t, a.length > 0 ? a[0] : null));

	public PropFeature(String tag, String type) {
		super(tag);
		if (type != null)
			set("type", type);
	}

	public EntityList<PropFeature> feature() {
		return features;
	}

	public PropFeature feature(String tag) {
		return features.get(tag);
	}
}
