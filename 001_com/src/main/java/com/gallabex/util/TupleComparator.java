package com.gallabex.util;

import java.util.Comparator;

/**
 * Implementation of a {@link Comparator} for Two-Tuples
 * <p>
 * Here a {@link ObjectComparator} is used to mantain the possibility
 * to compare objects of different type and/or being null.
 */
public class TupleComparator implements Comparator<Tuple<? extends Comparable, ? extends Comparable>> {

    /**
     * flag to indicate which element of the Tuple is to be compared first. <code>true</code> makes
     * the first comparison be done on the A-values of the Tuple, and the B-value is the secondary.
     * <p>
     * With a <code>false</code> value, the first comparison is done on the B-values with the A-values
     * used on the secondary comparison.
     */
    private boolean aFirst = false;

    /** unified Object comparator to be used on comparing of the elements */
    private ObjectComparator objectComparator;

    /**
     * Builds a TupleComparator in which the rank of the A elements is higher than that of the B elements
     */
    public static TupleComparator buildABInstance() {
        return new TupleComparator(true);
    }

    /**
     * Builds a TupleComparator in which the rank of the B elements is higher than that of the A elements
     */
    public static TupleComparator buildBAInstance() {
        return new TupleComparator(false);
    }

    /**
     * Private, so instances come only from the two factory methods, which fix the comparison
     * order.
     */
    private TupleComparator(boolean aFirst) {
        this.aFirst = aFirst;
        objectComparator = ObjectComparator.getInstance();
    }

    /**
     * Compares the primary element first and the other only on a tie. With buildABInstance, (1,
     * "b") and (1, "a") tie on A, so the B values decide. A null tuple throws
     * NullPointerException; null elements are passed on to ObjectComparator.
     */
    @Override
    public int compare(Tuple<? extends Comparable, ? extends Comparable> t1, Tuple<? extends Comparable, ? extends Comparable> t2) {
        int result = 0;

        if (aFirst) {
            result = objectComparator.compare(t1.getA(), t2.getA());
            if (result == 0) {
                result = objectComparator.compare(t1.getB(), t2.getB());
            }
        } else {
            result = objectComparator.compare(t1.getB(), t2.getB());
            if (result == 0) {
                result = objectComparator.compare(t1.getA(), t2.getA());
            }
        }
        return result;
    }

}
