package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): a physics interface node in the model: its properties, its feature nodes, its
 * geometry and the interface (Appl) that the host created for it. */

import com.zentaria.applapi.ApplMode;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.PrimitiveModelEntity;
import com.zentaria.model.internal.Selection;
import com.zentaria.nativeutil.UnitConverter;

import java.util.LinkedHashMap;
import java.util.Map;

public class Physics extends PrimitiveModelEntity {
	private final Model model;
	private final String geomTag;
	private final FeatureList features;
	private final Map<String, PhysicsProp> props = new LinkedHashMap<>();
	private ApplMode app;

	public Physics(String tag, Model model, String geomTag) {
		super(tag);
		this.model = model;
		this.geomTag = geomTag;
		this.features = new FeatureList(this);
	}

	/** Stand-in only: the host wires the interface to its node when it creates it. */
	public void setApp(ApplMode app) {
		this.app = app;
	}

	public ApplMode getApp() {
		return app;
	}

	public Model getModel() {
		return model;
	}

	public Map<String, PhysicsProp> props() {
		return props;
	}

	public PhysicsProp prop(String name) {
		return props.get(name);
	}

	public FeatureList feature() {
		return features;
	}

	public PhysicsFeature feature(String tag) {
		return features.get(tag);
	}

	public GeomSequence getGeom() {
		return model.geom(geomTag);
	}

	/** All domains of the interface's geometry. */
	public Selection selection() {
		Selection sel = new Selection();
		sel.setModelRef(model);
		return sel.geom(geomTag, getGeom().getSdim()).all();
	}

	public String getApplmodeID() {
		return app == null ? null : app.getApplModeID();
	}

	public String identifierDot() {
		return tag() + ".";
	}

	public String shortScopeDot() {
		return tag() + ".";
	}

	/** The prefix of the interface's dof names, which write the scope with an underscore (pt_qx). */
	public String shortXmeshScopeDot() {
		return tag() + "_";
	}

	public UnitConverter getConverter() {
		return getGeom().getUnitConverter();
	}
}
