package com.zentaria.model.internal.physics;

/* Stand-in for the host framework (not the real host): the feature nodes of a physics interface. Creating a node binds it to its feature
 * and gives it its defaults, then fires ADD and runs the node's hooks; removing one fires REMOVE. */

import com.zentaria.applapi.Appl;
import com.zentaria.model.internal.EntityList;
import com.zentaria.model.internal.ModelEntityFlags;
import com.zentaria.model.internal.events.PostInitEventHook;
import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;

public class FeatureList extends EntityList<PhysicsFeature> {
	private final Physics physics;

	public FeatureList(Physics physics) {
		super((t, a) -> new PhysicsFeature(t, physics, a[0]));
		this.physics = physics;
		firing(physics.getModel().events());
	}

	@Override
	public PhysicsFeature create(String tag, String... featureID) {
		PhysicsFeature node = new PhysicsFeature(tag, physics, featureID[0]);
		((Appl) physics.getApp()).initFeature(node);
		add(node);
		for (PostInitEventHook hook : new ArrayList<>(node.getEventHooks()))
			hook.doHook();
		node.getEventHooks().clear();
		return node;
	}

	@Override
	public void remove(String tag) {
		PhysicsFeature node = get(tag);
		if (node != null && node.getEntityFlags().contains(ModelEntityFlags.NOREMOVE.getLiteral()))
			throw new FlException("Feature_cannot_be_removed: " + tag);
		super.remove(tag);
	}
}
