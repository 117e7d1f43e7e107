/*
 * Builds and parses the internal path of an event file, shaped
 * /event/{eventId}/file/{fileMnemonic}/{language}, and turns it into a URL through
 * FileContentUrlHelper. Both extract methods pass the path through validateInternalPath, which
 * checks its shape and returns the split elements, then read a fixed index. For example,
 * /event/42/file/logo/de yields mnemonic logo and language de, while /event/42/file/logo yields a
 * null language. A path built without a mnemonic has only three elements, and the extract methods
 * reject it.
 */
package de.brirotra.event;

import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.FileContentUrlHelper;

import java.util.Objects;

public class EventFileHelper {
	
	/* ****************************************************************************************************************
	 * File Type
	 */
	public static final String EVENT_FILE_TYPE = "event.file";
	
	
	
	/* ****************************************************************************************************************
	 * Internal path
	 */
	public static final String INTERNAL_PATH_ELEM_EVENT = "event";
	public static final String INTERNAL_PATH_ELEM_FILE = "file";


	/**
	 * Builds internal path in the form of
	 * <br>
	 * <b>/event/[eventId]/file/[fileMnemonic]/[language]</b>
	 * <br>
	 * [fileMnemonic] and [language] are optional.
	 */
	public static String buildInternalPath(Long eventId, String fileMnemonic, String language) {
		Objects.requireNonNull(eventId);
		StringBuilder path = new StringBuilder();

		path.append("/").append(INTERNAL_PATH_ELEM_EVENT);


		path.append("/").append(eventId);

		path.append("/").append(INTERNAL_PATH_ELEM_FILE);


		// A null or empty mnemonic is skipped, so a language alone gives /event/42/file/de, which
		// the extract methods read back as mnemonic de with no language.
		if (StringHelper.isNotEmpty(fileMnemonic)) {
			path.append("/").append(fileMnemonic);
		}

		if (StringHelper.isNotEmpty(language)) {
			path.append("/").append(language);
		}
		return path.toString();
	}


	/**
	 * Extract the file mnemonic from
	 * internal path in the form of
	 * <br>
	 * <b>/event/[eventId]/file/[fileMnemonic]/[language]</b>
	 * <br>
	 * [language] is optional.
	 */
	public static String extractFileMnemonic(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);
		String[] pathElements = validateInternalPath(internalPath);
		// Index 3 holds the mnemonic in both accepted shapes, because validation guarantees at
		// least four elements.
		return pathElements[3];
	}


	/**
	 * Extract the language from
	 * internal path in the form of
	 * <br>
	 * <b>/event/[eventId]/file/[fileMnemonic]/[language]</b>
	 * <br>
	 * [language] is optional.
	 */
	public static String extractLanguage(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);
		String[] pathElements = validateInternalPath(internalPath);
		String language = null;
		// Only a five-element path carries a language; four elements give null.
		if (pathElements.length == 5) {
			language = pathElements[4];
		}
		return language;
	}


	private static String[] validateInternalPath(String internalPath) throws ErrorMessageException {
		Objects.requireNonNull(internalPath);

		int beginIndex = 0;
		int endIndex = internalPath.length();
		// Only one slash is removed at each end. So //event/42/file/x keeps an empty first element
		// after the split and fails the event check.
		if (internalPath.startsWith("/")) {
			beginIndex++;
		}
		if (internalPath.endsWith("/")) {
			endIndex--;
		}
		internalPath = internalPath.substring(beginIndex, endIndex);


		String[] pathElements = internalPath.split("/");


		// Number of Path Elements
		if (pathElements.length != 4 && pathElements.length != 5) {
			throw new ErrorMessageException("Internal path is not valid, "
					+ "because it contains " + pathElements.length + " path elements instead of 4 or 5.");
		}



		// 1st Path Element == "event"
		if ( ! pathElements[0].equals(INTERNAL_PATH_ELEM_EVENT)) {
			throw new ErrorMessageException("Internal path is not valid, "
					+ "because its 1st path element (" + pathElements[0] + ") is not " + INTERNAL_PATH_ELEM_EVENT + ".");
		}


		// 2nd Path Element must be a Long
		try {
			// The parsed value is discarded. This only rejects text that is not a decimal long,
			// including numbers outside the long range.
			Long.valueOf(pathElements[1]);
		}
		catch (NumberFormatException e) {
			throw new ErrorMessageException("Internal path is not valid, "
					+ "because its 2nd path element (" + pathElements[1] + ") is not a valid number.");
		}


		// 3rd Path Element == "file"
		if ( ! pathElements[2].equals(INTERNAL_PATH_ELEM_FILE)) {
			throw new ErrorMessageException("Internal path is not valid, "
					+ "because its 3rd path element (" + pathElements[2] + ") is not " + INTERNAL_PATH_ELEM_FILE + ".");
		}


		// 5th Path Element must be a two letter language code
		if (pathElements.length == 5) {
			// Only the length is checked, so any two characters pass as a language.
			if (pathElements[4].length() != 2) {
				throw new ErrorMessageException("Internal path is not valid, "
						+ "because its 5th path element (" + pathElements[4] + ") is not a valid language code.");
			}
		}


		return pathElements;
	}



	/* ****************************************************************************************************************
	 * URL
	 */
	public static String buildUrl(String webServiceBaseUrl, Long eventId, String fileMnemonic, String language) {
		Objects.requireNonNull(webServiceBaseUrl);
		Objects.requireNonNull(eventId);
		// Unlike buildInternalPath, this method requires the mnemonic, while the language may
		// still be null or empty.
		Objects.requireNonNull(fileMnemonic);

		String internalPath = EventFileHelper.buildInternalPath(eventId, fileMnemonic, language);
		String url = FileContentUrlHelper.buildUrl(webServiceBaseUrl, internalPath);

		return url;
	}

}
