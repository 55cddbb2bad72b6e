package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): a feature node of a physics interface: its parameters, selection, state and the
 * feature (ApplFeature) that it was created from. */

import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.ModelEntityFlags;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.Selection;
import com.zentaria.nativeutil.UnitConverter;
import com.zentaria.util.exceptions.FlException;

import java.util.stream.IntStream;

public class PhysicsFeature extends ParameterContainer {
	private final Physics physics;
	private final String featureID;
	private final NodeSelection selection = new NodeSelection();
	private IApplFeature feature;
	private SettingsBuilder settings;
	private boolean active = true;

	public PhysicsFeature(String tag, Physics physics, String featureID) {
		super(tag);
		this.physics = physics;
		this.featureID = featureID;
		selection.setModelRef(physics.getModel());
	}

	/** Stand-in only: binds the node to its feature and to the settings its providers built. */
	public void bind(IApplFeature feature, SettingsBuilder settings) {
		this.feature = feature;
		this.settings = settings;
	}

	public IApplFeature getApplfeature() {
		return feature;
	}

	public SettingsBuilder settings() {
		return settings;
	}

	public String getApplfeatureID() {
		return featureID;
	}

	public Physics getApplmode() {
		return physics;
	}

	public Selection selection() {
		return selection;
	}

	/** A node's selection: an exclusive node hands on only the entities that no later active exclusive node of the interface selects. */
	private class NodeSelection extends Selection {
		@Override
		public int[] entities(int dim) {
			int[] own = super.entities(dim);
			if (!exclusive())
				return own;
			boolean later = false;
			for (PhysicsFeature other : physics.feature()) {
				if (later && other.isActive() && other.exclusive()) {
					int[] taken = other.selection.selected(dim);
					own = IntStream.of(own).filter(n -> IntStream.of(taken).noneMatch(t -> t == n)).toArray();
				}
				later |= other == PhysicsFeature.this;
			}
			return own;
		}

		private int[] selected(int dim) {
			return super.entities(dim);
		}
	}

	private boolean exclusive() {
		return feature != null && feature.getType() == IApplFeature.Type.EXCLUSIVE;
	}

	public int getEdim() {
		return selection.dim();
	}

	public FrameType getFrameType() {
		return FrameType.spatial;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		if (!active && getEntityFlags().contains(ModelEntityFlags.NODEACTIVATE.getLiteral()))
			throw new FlException("Feature_cannot_be_deactivated: " + tag());
		this.active = active;
	}

	public UnitConverter getConverter() {
		return physics.getConverter();
	}
}
