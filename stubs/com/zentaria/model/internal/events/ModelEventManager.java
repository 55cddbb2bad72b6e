package com.zentaria.model.internal.events;

/* Stand-in for the host framework (not the real host): list event handlers. An event on a list reaches every handler registered for that list and
 * event type, through the interface of the physics that registered it. */

import com.zentaria.applapi.Appl;
import com.zentaria.model.internal.EntityList;
import com.zentaria.model.internal.ModelEntity;
import com.zentaria.model.internal.PrimitiveModelEntity;
import com.zentaria.model.internal.physics.Physics;

import java.util.ArrayList;
import java.util.List;

public class ModelEventManager {
	private final List<Object[]> handlers = new ArrayList<>();

	public void addListEventHandler(EntityList<?> list, LIST_EVENT_TYPES type, Physics physics, String tag, boolean once) {
		handlers.add(new Object[] {list, type, physics, tag});
	}

	public void fire(EntityList<?> list, LIST_EVENT_TYPES type, ModelEntity object) {
		for (Object[] h : new ArrayList<>(handlers))
			if (h[0] == list && h[1] == type && object instanceof PrimitiveModelEntity)
				((Appl) ((Physics) h[2]).getApp()).handleListEvent(new ModelEntityListEvent((String) h[3], type, (PrimitiveModelEntity) object));
	}
}
