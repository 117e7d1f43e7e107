/*
 * Caches data of one kind that a subclass loads in getModelDataFromServer. getModelData loads it
 * once, on first use; refresh always reloads and then notifies the registered listeners. Loading
 * holds the model's lock, so concurrent callers never load at the same time.
 */
package com.gallabex.util.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data of one kind, loaded from its source (typically a server) on first use and reloaded on
 * {@link #refresh()}. Listeners are told after each reload.
 */
public abstract class Model<T> {

	private T modelData;

	/**
	 * Kept apart from modelData so that a load returning null still counts as done and is not
	 * repeated.
	 */
	private boolean loaded = false;

	/**
	 * Copy-on-write, so listeners may add or remove themselves during fireDataChange without
	 * disturbing the iteration.
	 */
	private List<ModelListener> listeners = new CopyOnWriteArrayList<>();


	protected Model() {
	}


	/**
	 * Loads the data from its source.
	 */
	protected abstract T getModelDataFromServer() throws Exception;


	/**
	 * Returns the data, loading it on the first call.
	 */
	public synchronized T getModelData() throws Exception {
		if (!loaded) {
			modelData = getModelDataFromServer();
			loaded = true;
		}
		return modelData;
	}


	/**
	 * Reloads the data and notifies the listeners.
	 */
	public void refresh() throws Exception {
		synchronized (this) {
			// If loading throws, the previous data stays and no listener is notified.
			modelData = getModelDataFromServer();
			loaded = true;
		}
		// Runs after the lock is released, so slow listeners do not hold up other threads that
		// want the data.
		fireDataChange();
	}


	public void addListener(ModelListener listener) {
		listeners.add(listener);
	}


	public void removeListener(ModelListener listener) {
		listeners.remove(listener);
	}


	/**
	 * Notifies the listeners in the order they were added, on the calling thread.
	 */
	protected void fireDataChange() {
		ModelEvent event = new ModelEvent(this);
		for (ModelListener listener : listeners) {
			listener.dataChange(event);
		}
	}

}
