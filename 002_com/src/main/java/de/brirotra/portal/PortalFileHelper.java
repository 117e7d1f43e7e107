package de.brirotra.portal;

import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.FileContentUrlHelper;

import java.util.Objects;

/**
 * Static helpers only. buildInternalPath and validateInternalPath must agree on the order of
 * elements. Changing a constant or a position stops stored paths from parsing.
 */
public class PortalFileHelper {
//	 internal path of portal files
//	 - /portal/{portalID}/file/{fileMnemonic}/{language}

	public static final String PORTAL_FILE_TYPE = "portal.file";
	public static final String INTERNAL_PATH_ELEM_PORTAL = "portal";
	public static final String INTERNAL_PATH_ELEM_FILE = "file";


	/**
	 * Build the internal path for a stored portal file.
	 */
	static public String buildInternalPath(Long portalId, String fileMnemonic, String language) {
		// portalId is required. fileMnemonic and language are left out when null or empty.
		// Example: (7, "logo", "en") gives "/portal/7/file/logo/en", and (7, "logo", null) gives
		// "/portal/7/file/logo".
		Objects.requireNonNull(portalId);

		StringBuilder path = new StringBuilder();
		path.append("/").append(INTERNAL_PATH_ELEM_PORTAL);
		path.append("/").append(portalId);
		path.append("/").append(INTERNAL_PATH_ELEM_FILE);
		if ( StringHelper.isNotEmpty(fileMnemonic) ) {
			path.append("/").append(fileMnemonic);
		}
		if ( StringHelper.isNotEmpty(language) ) {
			path.append("/").append(language);
		}

		return path.toString();
	}


	/**
	 * Extract the fileMnemonic from an internalPath.
	 *
	 * @throws ErrorMessageException if internalPath is not valid
	 */
	static public String extractFileMnemonic(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);

		String[] pathElements = validateInternalPath(internalPath);
		// Index 3 is the mnemonic. After the leading slash is removed, "portal/7/file/logo" splits
		// into portal, 7, file, logo.
		return pathElements[3];
	}


	/**
	 * Extract the language from an internalPath.<br/>
	 * @throws ErrorMessageException if internalPath is not valid
	 */
	static public String extractLanguage(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);

		String[] pathElements = validateInternalPath(internalPath);

		String language = null;
		// A path with four elements has no language, so the result is null, not an empty string.
		if ( pathElements.length == 5 ) {
			language = pathElements[4];
		}

		return language;
	}


	/**
	 * Validate the internal path of a portal file.
	 * It's a slash-separated String. One of the path elements contains the
	 * portal ID, another path element contains the mnemonic of the file.
	 *
	 * @param internalPath
	 * The internal path to check.
	 * The Strings portal and file must have a correct position in the slash-separated path.
	 *
	 * @return
	 * The path elements (4 or 5), if the given internalPath is valid.
	 *
	 * @throws ErrorMessageException
	 * Is thrown when internalPath is not valid.
	 */
	static private String[] validateInternalPath(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);


		// remove / at the beginning and at the end, if it contains one of them

		int beginIndex = 0;
		// Only one slash is removed at each end. "//portal/7/file/x" keeps an empty first element
		// and then fails the "portal" check.
		int endIndex = internalPath.length();
		if ( internalPath.startsWith("/") ) {
			beginIndex++;
		}
		if ( internalPath.endsWith("/") ) {
			endIndex--;
		}
		internalPath = internalPath.substring(beginIndex, endIndex);

		// ATTENTION: Here we continue with the shortened internalPath!


		// check number of elements in internalPath
		String[] pathElements = internalPath.split("/");
		// Only the count is checked here. The mnemonic at index 3 is never inspected beyond this.
		if (pathElements.length != 4 && pathElements.length != 5) {
			throw new ErrorMessageException("Internal path is not valid, because it contains " + pathElements.length + " path elements instead of 4 or 5.");
		}

		// check 1st path element: it must be "portal"
		if ( ! pathElements[0].equals(INTERNAL_PATH_ELEM_PORTAL) ) {
			throw new ErrorMessageException(
				"Internal path is not valid, because its 1st path element (" + pathElements[0] + ") is not " + INTERNAL_PATH_ELEM_PORTAL + "." 
			);
		}

		// check 2nd path element: it must be a Long
		// the ID itself is ignored here
		try {
			// Accepts anything Long.valueOf parses, including a leading sign. Digits beyond the
			// long range throw NumberFormatException and are reported as invalid.
			Long.valueOf( pathElements[1] );
		}
		catch (NumberFormatException e) {
			throw new ErrorMessageException(
				"Internal path is not valid, because its 2nd path element (" + pathElements[1] + ") is not a valid number." 
			);
		}

		// check 3rd path element: it must be "file"
		if ( ! pathElements[2].equals(INTERNAL_PATH_ELEM_FILE) ) {
			throw new ErrorMessageException(
				"Internal path is not valid, because its 3rd path element (" + pathElements[2] + ") is not " + INTERNAL_PATH_ELEM_FILE + "."
			);
		}

		// check 5th path element (if it exists): it must be a two character language code

		if ( 
			pathElements.length == 5 && 
			pathElements[4].length() != 2	// language is not a 2 character code
		) {
			// Only the length is checked, so any two characters pass.
			throw new ErrorMessageException(
				"Internal path is not valid, because its 5th path element (" + pathElements[4] + ") is not a valid language code."
			);
		}


		// Always 4 or 5 elements. The extract methods index 3 and 4 directly and rely on this.
		return pathElements;
	}


	/**
	 * Get the URL of a portal file.
	 * @param webServiceBaseUrl
	 * The first part of the URL (protocol + host + port)
	 *
	 * @param portalId
	 * Specifies the portal
	 *
	 * @param fileMnemonic
	 * Specifies the kind of file
	 *
	 * @param language
	 * The URL contains the language code of the file, if not empty.
	 */
	static public String buildUrl(
		String webServiceBaseUrl,
		Long portalId,
		String fileMnemonic,
		String language
	) {
		Objects.requireNonNull(webServiceBaseUrl);
		Objects.requireNonNull(portalId);
		Objects.requireNonNull(fileMnemonic);

		// language may be null or empty and is then left out of the path.
		String internalPath = buildInternalPath(portalId, fileMnemonic, language);
		String url = FileContentUrlHelper.buildUrl(webServiceBaseUrl, internalPath);

		return url;
	}

}
