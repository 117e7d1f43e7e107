package com.gallabex.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class keeps track of the association between a A and a B value. In such a container: - one A value can be
 * associated with multiple B values, - one B value can be associated with multiple A values The container is not
 * allowed to hold multiple pairs of identical A and B values.<br>
 * For this purpose the generic type A and/or B have to implement <code>hashCode()</code> and <code>equals()</code>
 * methods.
 * 
 * 
 * @param <A>
 *            Class of the first value
 * @param <B>
 *            Class of the second value.
 */
public class TupleContainer<A, B> implements Cloneable {

    /**
     * maps for the A -> B and B -> A accesses
     */
    private HashMap<A, Set<B>> abMap;
    /**
     * Both maps always hold the same pairs, once from each side, and no key maps to an empty set.
     * Every mutator updates both maps together.
     */
    private HashMap<B, Set<A>> baMap;

    /**
     * Builds an empty TupleContainer, with 10 as the initial size
     */
    public TupleContainer() {
        this( 10 );
    }

    /**
     * Builds an empty TupleContainer, with the given value as the initial size
     */
    public TupleContainer(int size) {
        abMap = MapHelper.createHashMap( size );
        baMap = MapHelper.createHashMap( size );
    }

    /**
     * Create and return a deep clone of this TupleContainer object.
     */
    @Override
    public TupleContainer<A, B> clone() {
        // super.clone() copies only the field references, so both maps are replaced with deep
        // copies before returning. The catch cannot be reached because the class implements
        // Cloneable.
        try {
            @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
            final TupleContainer<A, B> clone = (TupleContainer<A, B>) super.clone();
            clone.abMap = CloneHelper.deepCloneHashMap( abMap );
            clone.baMap = CloneHelper.deepCloneHashMap( baMap );
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException( e );
        }
    }

    /**
     * Method for easy access to the A values
     * 
     * @return the keySet of the AB map: the collection of abA values
     */
    public Collection<A> getAValues() {
        // Live key view of the map; it reflects later changes to the container.
        return abMap.keySet();
    }

    /**
     * Method for easy access to the A values associated with a given B value
     * 
     * @return the list of A values associated with a given B (or an empty list if none is there)
     */
    public Collection<A> getAValues(B b) {
        // Returns the container's own set, not a copy. Changing it would update only one of the
        // two maps. The empty fallback is immutable.
        Collection<A> aValues = baMap.get( b );
        if (aValues == null) {
            aValues = Collections.emptyList();
        }
        return aValues;
    }


    /**
     * Method for easy access to the B values
     * 
     * @return the keySet of the BA map: the collection of abB values
     */
    public Collection<B> getBValues() {
        return baMap.keySet();
    }

    /**
     * Method for easy access to the B values associated with a given A value
     * 
     * @return the list of B values associated with a given A (or an empty list if none is there)
     */
    public Collection<B> getBValues(A a) {
        // Returns the container's own set, not a copy. Changing it would update only one of the
        // two maps. The empty fallback is immutable.
        Collection<B> bValues = abMap.get( a );
        if (bValues == null) {
            bValues = Collections.emptyList();
        }
        return bValues;
    }

    /**
     * puts a new pair to the Container. If same A and B values alredy are in the container, nothing happens.
     */
    public void put(A a, B b) {

        // cascaded avoiding null values
        if (a != null) {
            // A pair with null on either side is ignored, so neither map ever holds a null key or
            // value.
            if (b != null) {
                Set<B> bValues;

                bValues = abMap.get( a );
                if (bValues == null) {
                    // Sets are created on first use. HashSet.add ignores an element already
                    // present, so putting a duplicate pair leaves the container unchanged.
                    bValues = new HashSet<B>();
                    abMap.put( a, bValues );
                }
                bValues.add( b );

                Set<A> aValues;

                aValues = baMap.get( b );
                if (aValues == null) {
                    aValues = new HashSet<A>();
                    baMap.put( b, aValues );
                }
                aValues.add( a );
            }
        }
    }

    /**
     * Removes a given pair from the container.
     */
    public void remove(A a, B b) {
        Set<B> bValues;

        // Each side is cleaned on its own, so removing a pair that is not present changes nothing.
        bValues = abMap.get( a );
        if (bValues != null) {
            bValues.remove( b );
            // Keys whose set becomes empty are dropped, keeping the no-empty-set rule that
            // isEmpty() relies on.
            if (bValues.isEmpty()) {
                abMap.remove( a );
            }
        }

        Set<A> aValues;
        aValues = baMap.get( b );
        if (aValues != null) {
            aValues.remove( a );
            if (aValues.isEmpty()) {
                baMap.remove( b );
            }
        }
    }

    /**
     * Removes the given A from the Container with all it's related B elements
     */
    public void removeA(A a) {
        if (abMap != null) {
            // Removing the A entry hands back its B set, which is then walked to drop a from every
            // matching B entry.
            Set<B> bValues = abMap.remove( a );
            if (bValues != null) {
                Set<A> aValues;
                for (B b : bValues) {
                    aValues = baMap.get( b );
                    if (aValues != null) {
                        aValues.remove( a );
                        if (aValues.isEmpty()) {
                            baMap.remove( b );
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the given B from the Container with all it's related A elements
     */
    public void removeB(B b) {
        if (baMap != null) {
            Set<A> aValues = baMap.remove( b );
            if (aValues != null) {
                Set<B> bValues;
                for (A a : aValues) {
                    bValues = abMap.get( a );
                    if (bValues != null) {
                        bValues.remove( b );
                        if (bValues.isEmpty()) {
                            abMap.remove( a );
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears all mappings from the TupleContainer
     */
    public void clear() {
        abMap.clear();
        baMap.clear();
    }

    /**
     * @return <b>true</b> if a given A value is in the set of abA values used in the container
     */
    public boolean containsA(A a) {
        return abMap.containsKey( a );
    }

    /**
     * @return <b>true</b> if a given B value is in the set of abB values used in the container
     */
    public boolean containsB(B b) {
        return baMap.containsKey( b );
    }

    /**
     * @return <b>true</b> if no associations are given in the container
     */
    public boolean isEmpty() {
        // Checking one map is enough because both always hold the same pairs.
        return abMap.isEmpty();
    }
}
