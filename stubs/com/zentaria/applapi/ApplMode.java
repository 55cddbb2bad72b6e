package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a physics interface in a model: its model, its physics node, the geometry's
 * space dimension and the interface properties. */

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.Frame;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsProp;

public abstract class ApplMode implements IApplMode {
	private Model model;
	private Physics physics;
	private String applModeID;

	/** Stand-in only: the host wires the interface to its model and node when it creates it. */
	void attach(Model model, Physics physics, String applModeID) {
		this.model = model;
		this.physics = physics;
		this.applModeID = applModeID;
		physics.setApp(this);
	}

	public Model getModel() {
		return model;
	}

	public Physics getModelApplMode() {
		return physics;
	}

	@Override
	public String getApplModeID() {
		return applModeID;
	}

	public SDimType getSDimType() {
		return model.sdimType();
	}

	public int getNSDims() {
		return physics.getGeom().getSdim();
	}

	public int getSDimMax() {
		return getNSDims();
	}

	public boolean isAxisymmetric() {
		return getSDimType() == SDimType.AXI2D;
	}

	public Coordinates getSDim(FrameType frame) {
		return new Coordinates(getSDimType());
	}

	public Frame getFrame(FrameType frame) {
		return new Frame(frame.name() + "1");
	}

	public boolean hasProp(String name) {
		return physics.prop(name) != null;
	}

	public PhysicsProp getModelApplProp(String name) {
		return physics.prop(name);
	}
}
