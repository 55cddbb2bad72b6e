package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): an ordered list of model entities that creates and finds them by tag. */

import com.zentaria.model.internal.events.LIST_EVENT_TYPES;
import com.zentaria.model.internal.events.ModelEventManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class EntityList<T extends ModelEntity> implements Iterable<T> {
	private final Map<String, T> items = new LinkedHashMap<>();
	private final BiFunction<String, String[], T> factory;
	private ModelEventManager events;
	private boolean renaming;

	public EntityList(BiFunction<String, String[], T> factory) {
		this.factory = factory;
	}

	/** Lists with a manager fire ADD and REMOVE events to the handlers registered on them. */
	public EntityList<T> firing(ModelEventManager events) {
		this.events = events;
		return this;
	}

	/** Lists of anonymous entries give a taken tag a number instead of refusing it. */
	public EntityList<T> renaming() {
		renaming = true;
		return this;
	}

	public String uniquetag(String prefix) {
		int i = 1;
		while (items.containsKey(prefix + i))
			i++;
		return prefix + i;
	}

	public T create(String tag, String... args) {
		return add(factory.apply(renaming && items.containsKey(tag) ? uniquetag(tag) : tag, args));
	}

	public T add(T item) {
		if (items.containsKey(item.tag()))
			throw new IllegalArgumentException("Duplicate tag: " + item.tag());
		items.put(item.tag(), item);
		if (events != null)
			events.fire(this, LIST_EVENT_TYPES.ADD, item);
		return item;
	}

	public T get(String tag) {
		return items.get(tag);
	}

	public void remove(String tag) {
		T item = items.remove(tag);
		if (item != null && events != null)
			events.fire(this, LIST_EVENT_TYPES.REMOVE, item);
	}

	public int size() {
		return items.size();
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayList<>(items.values()).iterator();
	}
}
