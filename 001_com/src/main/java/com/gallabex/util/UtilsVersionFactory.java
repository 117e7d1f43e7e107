package com.gallabex.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;

/**
 * Utility class to get the version of the package /com/gallabex/util
 * by reading the property file com.gallabex.util.version.txt
 * 
 * By convention the version of the whole package hierarchy of project X
 * can be read from this class and can be retrieved by calling the getInstance()-method.
 *
 */
public class UtilsVersionFactory {
	
	public static final String ARTEFACT_NAME = "com.gallabex.util";
	
	public static final String VERSION_FILE_NAME = ARTEFACT_NAME + ".version.txt";
	
	public static Version getInstance() {
		
		// Created before loading, so a missing or unreadable file still yields a Version carrying
		// the artefact name.
		Version version = new Version( ARTEFACT_NAME );
		
	    Class<?> thisClass = MethodHandles.lookup().lookupClass();
	    // The leading "/" makes the lookup start at the classpath root instead of this class's
	    // package. A null stream is allowed here, because try-with-resources skips closing it.
	    try (
    	    InputStream versionFileInputStream = thisClass.getResourceAsStream( "/" + VERSION_FILE_NAME );
	    ) {
	    	if ( versionFileInputStream != null ) {
	    		version.initFromInputStream( versionFileInputStream );
	    	} else {
	    		System.err.println( "File " + VERSION_FILE_NAME + " not found" );
	    	}
	    	
        } catch ( IOException e ) {
            // Read errors are only printed, and the version is returned anyway.
            e.printStackTrace();
        }		
				
		return version;
		
	}
	
	
}
