package com.gallabex.util;

/**
 * Marker for classes whose own equals() EqualsHelper uses as is, without looking into them as a
 * collection, map or array.
 */
public interface EqualsHelperExclusion {
}
