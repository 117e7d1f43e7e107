package com.gallabex.util.cache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * This class is HashMap with SoftReference Values.
 */
public class SoftCache<Value> implements ICache<Value>
{
    /**
     * The null key lives here instead of in map, so isEmpty, getSize and keySet leave it out.
     */
    private SoftReference<Value> nullKeyValue = null;
    private Map<Object, SoftReference<Value>> map = new HashMap<>();
    
	/**
	 * Removes all mappings from this Cache immediately.
	 */    
    public void clear()
    {
    	this.nullKeyValue = null;
        this.map.clear();
    }
    
    /**
     * @return whether no mapping is in the cache
     */
    public boolean isEmpty()
    {
        return this.map.isEmpty();
    }

    /**
     * Returns whether a mapping for the specified key exists
     */
    public boolean containsKey(final Object key)
    {
    	if(key == null)
    	{
    		if (this.nullKeyValue != null)
    		{
    			return true;
    		}
    		else
    		{
        		return false;
    		}
		}
		else
		{
			return this.map.containsKey(key);
		}
    }
      
    public Value get(final Object key)
    {
    	Value value = null;
    	if (key == null && this.nullKeyValue != null)
    	{
    		value = this.nullKeyValue.get(); 
    	}
    	else
    	{
    		SoftReference<Value> softReference = this.map.get(key);
    		if (softReference != null) {
        		// The collector may clear a soft reference under memory pressure, so containsKey
        		// can be true while get returns null.
        		value = softReference.get();
    		}
    	}
    	return value;
    }
    
    /**
     * Puts the given value mapped by the given key in the cache.
     * If there is already an object mapped to the key, it is
     * replaced by the new object.
     */
    public void put(final Object key, final Value value)
    {
        if (key == null)
        {
        	this.nullKeyValue = new SoftReference<>(value);
        }
        else
        {
            this.map.put(key, new SoftReference<>(value));
        }
    }
    
    public Value remove(final Object key)
    {
        Value removedValue = null;
        if (key == null)
        {
      		this.nullKeyValue = null;
        }
        else
        {
        	SoftReference<Value> reference = this.map.remove(key);
        	if (reference != null)
        	{
        		removedValue = reference.get();
        	}
        }

        return removedValue;
    }
    
    public int getSize()
    {
    	// The number of current entries, not a limit; this cache has no upper bound.
    	return this.map.size();
    }

    public void setSize(/* the size is infinite --> not being used */ final int size)
    {
    }

	public Set<Object> keySet()
	{
		// Returns the map's own key view, so changes through it affect the cache.
		return this.map.keySet();
	}

	public Collection<Value> getElements()
	{
		Collection<Value> elements = new ArrayList<>(this.map.size());
		
		for (SoftReference<Value> reference : this.map.values())
		{
			// An entry whose value was collected adds a null element.
			elements.add(reference.get());
		}
		
		return elements;
	}
}
