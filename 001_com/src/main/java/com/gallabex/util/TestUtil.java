package com.gallabex.util;

import java.lang.invoke.MethodHandles;

/**
 * Utility methods, mostly for JUnit testing.
 */
public class TestUtil {

    /**
     * Allows to skip specific long running tests via the value <code>true</code> in the environment
     * variable of this name.
     *
     */
    public static final String SKIP_LONG_RUNNING_TESTS = "SKIP_LONG_RUNNING_TESTS";

    /**
     * Return <code>true</code>, if the value <code>true</code> in the environment variable "SKIP_LONG_RUNNING_TESTS"
     * tells, heavy tests might be skipped.
     */
    public static boolean skipLongRunningTests() {
        // getenv gives null when the variable is unset; false is passed as the fallback to
        // TypeHelper.toBoolean.
        String skipStr = System.getenv( SKIP_LONG_RUNNING_TESTS );
        return TypeHelper.toBoolean( skipStr, false );
    }


    /**
     * This is just an example for (JUnit) tests, not to be included.
     */
    public void exampleLongRunningTest() {

        // The check comes first, so a skipped test returns before doing any work and still passes.
        if (skipLongRunningTests()) {
            System.out.println( "Skipping " + MethodHandles.lookup().lookupClass().getName() + ".exampleLongRunningTest()" );
            return;
        }

    }

}
