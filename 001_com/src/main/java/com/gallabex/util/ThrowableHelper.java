/*
 * Follows getCause links from the given throwable down to its deepest cause, stopping at a
 * self-referencing cause.
 */
package com.gallabex.util;

    public class ThrowableHelper {

        public static Throwable findRootThrowable(Throwable topThrowable) {
            Throwable root = topThrowable;
            while (root.getCause() != null && root != root.getCause()) {
                root = root.getCause();
            }
            return root;
        }
}
