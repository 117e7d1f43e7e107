package com.gallabex.util.cache;

import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.MapHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/**
 * <p>
 * A simple cache based on a ConcurrentHashMap for lookups
 * and a Queue to remember the less recently used elements.
 * This is a cache for small spans of time and light heap
 * space usage.
 * <br>
 * If there are many elements to cache which
 * might overfill the heap space, consider the soft cache.
 * <br>
 * The cache allows putting, getting and getting (but non getting
 * any more) all values
 * </p>
 * <p>
 * Null keys are allowed and computed to a constant inside, so
 * we can map against a map with a non-null key.
 * </p>
 */
public class HardCache<T> implements ICache<T>
{
	/**
	 * ConcurrentHashMap rejects null keys and values, so both are stored as this marker and turned
	 * back into null on the way out by identity checks.
	 */
	private static final Object NULL = "<null>";

    //Fields

	private int cacheSize;
	private ConcurrentHashMap<Object, Object> map;
	/**
	 * Keys in use order: the head is the least recently used and is evicted first. isEmpty relies
	 * on it holding the same keys as map.
	 */
	private Queue<Object> queue;
	private Consumer<T> afterRemoveConsumer;
	private Set<ICacheRemoveListener<T>> cacheRemoveListeners = new LinkedHashSet<>();

    //Creation

	public HardCache(int size)
	{
		this.cacheSize = size;
		// Sized one above the limit because put inserts a new entry before shrinkCache evicts.
		this.map = MapHelper.createConcurrentHashMap(size + 1);
		this.queue = new ConcurrentLinkedQueue<>();
	}

    //ICache interface


	private Object toInternalKey(Object external) {
		Object internal = external;
		if (internal == null) {
			internal = NULL;
		}
		return internal;
	}

	private Object toExternalKey(Object internal) {
		Object external = null;
		if (internal != NULL) {
			external = internal;
		}
		return external;
	}

	private Object toInternalValue(Object external) {
		Object internal = external;
		if (internal == null) {
			internal = NULL;
		}
		return internal;
	}

	@SuppressWarnings("unchecked")
	private T toExternalValue(Object internal) {
		T external = null;
		if (internal != NULL) {
			external = (T) internal;
		}
		return external;
	}

	/**
	 * Removes all mappings from this Cache immediately.
	 */
	@Override
	public void clear()
	{
		// Warning: this code must be similar to remove()

		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			final Object internalKey = entry.getKey();
			final Object externalKey = toExternalKey(internalKey);
			@SuppressWarnings("UnnecessaryLocalVariable")
			final Object internalValue = entry.getValue();
			final T externalValue = toExternalValue(internalValue);

			// A cached null is passed to listeners but not to afterRemoveConsumer.
			if (afterRemoveConsumer != null && externalValue != null) {
				afterRemoveConsumer.accept(externalValue);
			}

			fireCacheRemove(externalKey, externalValue);
		}

		// Listeners are notified before the entries are cleared, so the cache still holds them
		// during the callbacks.
		this.map.clear();
		this.queue.clear();
	}

	/**
	 * @return whether no mapping is in the cache
	 */
	@Override
	public boolean isEmpty()
	{
		return this.queue.isEmpty();
	}

	/**
	 * Returns whether a mapping for the specified key exists
	 */
	@Override
	public boolean containsKey(final Object key)
	{
		Object internalKey = toInternalKey(key);
		return this.map.containsKey(internalKey);
	}

	/**
	 * Returns the object that is mapped to by the given key.
	 * Returns null if there is no such mapping in the cache.
	 */
	@Override
	public T get(final Object key)
	{
		Object internalKey = toInternalKey(key);
		Object internalValue = this.map.get(internalKey);
		// Stored values are never null, so null means the key is absent. Only hits move to the
		// tail, and removing from the queue scans it, costing time linear in the cache size.
		if (internalValue != null) {
			// do MRU: move the element to the end of the queue
			this.map.computeIfPresent(internalKey, (k, v) -> {
				if (this.queue.remove(k)) {
					this.queue.add(k);
				}
				return v;
			});
		}
		return toExternalValue(internalValue);
	}

	/**
	 * Puts the given value mapped by the given key in the cache.
	 * If there is already an object mapped to the key, it is
	 * replaced by the new object.
	 */
	@Override
	public void put(final Object key, final T value)
	{
		// A size of zero or less disables the cache, and put stores nothing.
		if (this.cacheSize > 0)
		{
			Object internalKey = toInternalKey(key);
			Object internalValue = toInternalValue(value);
			Object oldInternalValue = this.map.put(internalKey, internalValue);
			if (oldInternalValue == null) {
				// new element
				this.queue.add(internalKey);

				// shrink cache maybe
				shrinkCache();
			}
			else {
				// put the key at the end of the queue again
				this.map.computeIfPresent(internalKey, (k, v) -> {
					if (this.queue.remove(k)) {
						this.queue.add(k);
					}
					return v;
				});

				// Compared by identity: putting the same instance again notifies nobody, while a
				// different instance, even an equal one, reports the old value as removed.
				if (oldInternalValue != internalValue) {

					T oldExternalValue = toExternalValue(oldInternalValue);

					if (afterRemoveConsumer != null && oldExternalValue != null) {
						afterRemoveConsumer.accept(oldExternalValue);
					}

					fireCacheRemove(key, oldExternalValue);
				}
			}
		}
	}

	private void shrinkCache() {
		while (this.queue.size() > this.cacheSize && !this.queue.isEmpty())
		{
			Object oldestInternalKey = this.queue.poll();
			Object removedInternalValue = this.map.remove(oldestInternalKey);
			// The key may already be gone from map, and then nobody is notified.
			if (removedInternalValue != null) {
				Object removedExternalKey = toExternalKey(oldestInternalKey);
				T removedExternalValue = toExternalValue(removedInternalValue);

				if (afterRemoveConsumer != null && removedExternalValue != null) {
					afterRemoveConsumer.accept(removedExternalValue);
				}

				fireCacheRemove(removedExternalKey, removedExternalValue);
			}
		}
	}

	/**
	 * Removes the given key from the cache and returns the element
	 * that has been mapped to it.
	 */
	@Override
	public T remove(final Object key)
	{
		// Warning: this code must be similar to clear()

		Object internalKey = toInternalKey(key);
		final Object removedInternalValue = this.map.remove(internalKey);
		this.queue.remove(internalKey); // take it out of the queue too
		final T removedExternalValue = toExternalValue(removedInternalValue);
		// Notifies only when a mapping existed; the result is null both for an absent key and for
		// a cached null.
		if (removedInternalValue != null) {

			if (afterRemoveConsumer != null && removedExternalValue != null) {
				afterRemoveConsumer.accept(removedExternalValue);
			}

			fireCacheRemove(key, removedExternalValue);
		}
		return removedExternalValue;
	}

    //Logic

	/**
	 * @return the maximum size of the cache or 0 if the cache is disabled.
	 */
	@Override
	public int getSize()
	{
		return this.cacheSize;
	}

	/**
	 * Updates the maximum number of elements available in the cache.
	 * Should only be called from one location.
     */
	@Override
	public void setSize(final int size)
	{
		this.cacheSize = size;
		// Lowering the size evicts the least recently used entries at once, with notifications.
		shrinkCache();
	}

	/**
	 * <p>
	 * Returns a Set of the keys of the cache.
	 * </p>
	 */
	@Override
	public Set<Object> keySet()
	{
		Set<Object> externalKeySet = CollectionsHelper.createHashSet(this.map.size());
		for (Object internalKey : this.map.keySet()) {
			Object externalKey = toExternalKey(internalKey);
			externalKeySet.add(externalKey);
		}
		return externalKeySet;
	}

	/**
	 * <p>
	 * Returns a Collection of the values of the cache.
	 * </p>
	 */
	@Override
	public Collection<T> getElements()
	{
		Collection<Object> internalValues = this.map.values();
		Collection<T> externalValues = new ArrayList<>(internalValues.size());
		for (Object internalValue : internalValues) {
			T externalValue = toExternalValue(internalValue);
			externalValues.add(externalValue);
		}
		return externalValues;
	}

    //Debug

	/**
	 * A helper debugging method to look into the cache.
	 * Do not call it in a performance sensible section.
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName() + " containing " + this.map.size() + " elements: \n");
		for (Object internalValue : this.map.values()) {
			String string = internalValue.toString();
			string = string.replace("\n", " ");
			// Each value is flattened to one line and cut to 100 characters, so a 250-character
			// value shows its first 100.
			int maxCharsPerValue = Math.min(100, string.length());
			sb.append(" - " + string.substring(0, maxCharsPerValue));
			sb.append("\n");
		}
		return sb.toString();
	}

	public void addCacheRemoveListener(ICacheRemoveListener<T> listener) {
		this.cacheRemoveListeners.add(listener);
	}

	public void removeCacheRemoveListener(ICacheRemoveListener<T> listener) {
		this.cacheRemoveListeners.remove(listener);
	}

	private void fireCacheRemove(Object key, T element)
	{
		// A throwing listener is only printed, so the other listeners and the eviction still run.
		// Listeners are notified in registration order, each once.
		for (ICacheRemoveListener<T> cacheRemoveListener : cacheRemoveListeners) {
			try {
				cacheRemoveListener.elementRemoved(key, element);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public void setAfterRemoveConsumer(Consumer<T> afterRemoveConsumer) {
		this.afterRemoveConsumer = afterRemoveConsumer;
	}
}
