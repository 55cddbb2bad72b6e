package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the model's geometries. A particle geometry is also listed as a feature of the model geometry. */
public class GeomList extends EntityList<GeomSequence> {
	private final Model model;

	public GeomList(Model model) {
		super((t, a) -> new GeomSequence(t, GEOMSEQUENCE_TYPES.GEOMETRY, model.sdimType()));
		this.model = model;
	}

	public GeomSequence createParticleGeometry(String tag) {
		GeomSequence main = model.geom(model.geomTag());
		main.feature().create(tag, "ParticleGeometry");
		return add(new GeomSequence(tag, GEOMSEQUENCE_TYPES.PARTICLE, model.sdimType()));
	}

	@Override
	public void remove(String tag) {
		super.remove(tag);
		model.geom(model.geomTag()).feature().remove(tag);
	}
}
