package com.gallabex.util.cache;

/**
 * Interface of listener classes that are notified when
 * an element is removed from the cache
 */
public interface ICacheRemoveListener<T>
{
    
    /**
     * Either argument is null where the null key or value was cached.
     */
    public abstract void elementRemoved(final Object key, final T removedValue);
    
}
