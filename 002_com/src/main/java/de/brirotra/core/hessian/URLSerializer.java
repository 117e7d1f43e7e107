/*
 * Writes a URL as the string TypeHelper.toString makes for it.
 */
package de.brirotra.core.hessian;

import com.gallabex.util.TypeHelper;

import java.net.URL;

public class URLSerializer extends AbstractStringSerializer<URL> {
	
	@Override
	protected String toString(URL url) {
		return TypeHelper.toString(url);
	}

}
