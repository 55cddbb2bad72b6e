package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the in-memory model: one geometry of the given space dimension and the model-tree lists. */

import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.events.ModelEventManager;
import com.zentaria.model.internal.physics.Physics;

public class Model {
	private final SDimType sdimType;
	private final ModelEventManager events = new ModelEventManager();
	private final GeomList geom = new GeomList(this);
	private final EntityList<Physics> physics = new EntityList<Physics>((t, a) -> new Physics(t, this, geomTag())).firing(events);
	private final ElemList elem = new ElemList();
	private final EntityList<Shape> shape = new EntityList<>((t, a) -> new Shape(t, a[0]));
	private final EntityList<Field> field = new EntityList<>((t, a) -> new Field(t, a[0], "root."));
	private final EntityList<IntRule> intRule = new EntityList<>((t, a) -> new IntRule(t, a[0]));
	private final EntityList<Weak> weak = new EntityList<>((t, a) -> new Weak(t));
	private final EntityList<PropFeature> dataset = new EntityList<>((t, a) -> new PropFeature(t, a[0]));
	private final EntityList<ResultFeature> result = new EntityList<>((t, a) -> new ResultFeature(t, a[0], this.result()));
	private final History hist = new History();

	public Model(SDimType sdimType) {
		this.sdimType = sdimType;
		geom.create(geomTag());
	}

	public SDimType sdimType() {
		return sdimType;
	}

	public String geomTag() {
		return "geom1";
	}

	public ModelEventManager events() {
		return events;
	}

	public GeomList geom() {
		return geom;
	}

	public GeomSequence geom(String tag) {
		return geom.get(tag);
	}

	public EntityList<Physics> physics() {
		return physics;
	}

	public ElemList elem() {
		return elem;
	}

	public EntityList<Shape> shape() {
		return shape;
	}

	public EntityList<Field> field() {
		return field;
	}

	public EntityList<IntRule> intRule() {
		return intRule;
	}

	public IntRule intRule(String tag) {
		return intRule.get(tag);
	}

	public EntityList<Weak> weak() {
		return weak;
	}

	public EntityList<PropFeature> dataset() {
		return dataset;
	}

	public EntityList<ResultFeature> result() {
		return result;
	}

	public History hist() {
		return hist;
	}

	/** The stand-in never resets a model while it creates it. */
	public boolean isCreateReset() {
		return false;
	}

	/** The model history, switched off while the host itself edits the model. The stand-in records no history. */
	public static class History {
		public void disable() {
		}

		public void enable() {
		}
	}
}
