package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): how a variable or weak expression is defined: on the mesh (xmesh) or as a weak
 * contribution in a frame, with its quantity, description and display flags. */

import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicsFeature;

public class VariableInfo {
	private String kind = "plain";
	private String frame;
	private String feature;
	private IPhysicalQuantity id;
	private String description;
	private boolean hide;
	private boolean plot = true;

	public static VariableInfo xmesh(PhysicsFeature feature) {
		VariableInfo info = new VariableInfo();
		info.kind = "xmesh";
		info.feature = feature.tag();
		return info;
	}

	public static VariableInfo weak(int index, String frame, PhysicsFeature feature) {
		VariableInfo info = new VariableInfo();
		info.kind = "weak" + index;
		info.frame = frame;
		info.feature = feature.tag();
		return info;
	}

	public VariableInfo id(IPhysicalQuantity id) {
		this.id = id;
		return this;
	}

	public VariableInfo description(String description) {
		this.description = description;
		return this;
	}

	public VariableInfo setHide(boolean hide) {
		this.hide = hide;
		return this;
	}

	public VariableInfo doPlot(boolean plot) {
		this.plot = plot;
		return this;
	}

	@Override
	public String toString() {
		return kind + (frame != null ? " in " + frame : "") + (feature != null ? " from " + feature : "")
				+ (id != null ? " " + id : "") + (description != null ? " \"" + description + "\"" : "")
				+ (hide ? " hidden" : "") + (plot ? "" : " no-plot");
	}
}
