package com.gallabex.util.cache;

import java.util.Collection;
import java.util.Set;

/**
 * <p>
 * Cache for some kind of element allowing retrieval with and without
 * an id.
 * </p>
 */
public interface ICache<Value>
{   
    /**
     * Returns the object that is mapped to by the given key.
     * Returns null if there is no such mapping in the cache.
     */    
    public abstract Value get(Object key);
    
    /**
     * Puts the given value mapped by the given key in the cache.
     * If there is already an object mapped to the key, it is
     * replaced by the new object.
     */
    public abstract void put(Object key, Value val);
    
    /**
     * Returns whether a mapping for the specified key exists
     */
    public abstract boolean containsKey(Object key);

    /**
     * Removes all mappings from this Cache immediately.
     */
    public abstract void clear();
    
    /**
     * @return whether no mapping is in the cache
     */
    public abstract boolean isEmpty();
    
    /**
     * Removes the given key from the cache and returns the element
     * that has been mapped to it.
     */
    public abstract Value remove(Object key);

    /**
     * Returns the size of the cache.
     */    
    public abstract int getSize();

    /**
     * Updates the maximum number of elements available in the cache.
     * Should only be called from one location.
     */    
    public abstract void setSize(int size);
    
    /**
     * <p>
     * Returns a Set of the keys of the cache.
     * </p>
     */    
    public abstract Set<Object> keySet();
    
    /**
     * <p>
     * Returns a Collection of the values of the cache.
     * </p>
     */    
    public abstract Collection<Value> getElements();

}
