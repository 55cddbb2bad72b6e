package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the model's element list. */
public class ElemList extends EntityList<Element> {
	public ElemList() {
		super((t, a) -> new Element(t, a.length > 0 ? a[0] : null));
	}
}
