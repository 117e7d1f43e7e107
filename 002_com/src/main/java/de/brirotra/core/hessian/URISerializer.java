/*
 * Writes a URI as the string TypeHelper.toString makes for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.net.URI;

public class URISerializer extends AbstractStringSerializer<URI> {
	
	@Override
	protected String toString(URI uri) {
		return TypeHelper.toString(uri);
	}

}
