package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the entities of one dimension of a geometry, given as numbers or as all of them. */

import java.util.Arrays;

public class Selection {
	private Model model;
	private String geom;
	private int dim = -1;
	private int[] entities = new int[0];
	private boolean all;

	public void setModelRef(Model model) {
		this.model = model;
	}

	public Selection geom(String geomTag, int dim) {
		this.geom = geomTag;
		this.dim = dim;
		return this;
	}

	public String geom() {
		return geom;
	}

	public int dim() {
		return dim;
	}

	public Selection all() {
		all = true;
		return this;
	}

	public Selection set(int... entities) {
		this.entities = entities.clone();
		all = false;
		return this;
	}

	/** The selected entities of that dimension; all of them when the model knows the geometry. */
	public int[] entities(int dim) {
		if (dim != this.dim)
			return new int[0];
		if (all && model != null && model.geom(geom) != null)
			return model.geom(geom).entities(dim);
		return entities.clone();
	}

	/** Copies another selection into this one. */
	public void copy(Selection from) {
		model = from.model;
		geom = from.geom;
		dim = from.dim;
		entities = from.entities.clone();
		all = from.all;
	}

	@Override
	public String toString() {
		return geom + " dim " + dim + " " + (all ? "all" : Arrays.toString(entities));
	}
}
