package de.brirotra.common;

import java.util.Objects;

public class FileContentUrlHelper {

	public static String buildUrl(String webServiceBaseUrl, String internalPath) {
		// A null argument throws NullPointerException.
		Objects.requireNonNull(webServiceBaseUrl);
		Objects.requireNonNull(internalPath);
		
		StringBuilder url = new StringBuilder();
		url.append(webServiceBaseUrl);
		url.append("/").append("content");
		url.append(internalPath);
		return url.toString();
	}

}
