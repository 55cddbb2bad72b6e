package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the model's geometries, the model geometry and the particle geometries. */
public class GeomList extends EntityList<GeomSequence> {
	private final Model model;

	public GeomList(Model model) {
		super((t, a) -> new GeomSequence(t, GEOMSEQUENCE_TYPES.GEOMETRY, model.sdimType()));
		this.model = model;
	}

	public GeomSequence createParticleGeometry(String tag) {
		return add(new GeomSequence(tag, GEOMSEQUENCE_TYPES.PARTICLE, model.sdimType()));
	}
}
