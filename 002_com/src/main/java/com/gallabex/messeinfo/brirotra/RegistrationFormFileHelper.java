package com.gallabex.messeinfo.brirotra;

import com.gallabex.util.StringHelper;

import java.util.Objects;

public class RegistrationFormFileHelper {

	/**
	 * File type of registration form files
	 */
	public static final String REGISTRATION_FORM_FILE_TYPE = "registrationForm.file";


	public static final String INTERNAL_PATH_ELEM_REGISTRATION_FORM = "registrationForm";

	/**
	 * data_store path prefix for uploads in the old BRIROTRA application
	 */
	private static final String LEGACY_DATA_STORE_PATH_PREFIX = "/brirotra/";

	/**
	 * Build the base path for registration forms and their uploaded files.
	 *
	 * @param configId <b>mandatory</b> registration form config ID
	 * @return <i>/registrationForm/{configId}</i>
	 */
	public static String buildBasePath(Long configId) {
		// Example: configId 42 gives "/registrationForm/42".
		Objects.requireNonNull(configId);

		final StringBuilder sb = new StringBuilder();
		sb.append('/');
		sb.append(INTERNAL_PATH_ELEM_REGISTRATION_FORM);
		sb.append('/');
		sb.append(configId);
		return sb.toString();
	}

	/**
	 *
	 * @param configId mandatory
	 * @param uploadableFileType mandatory
	 * @param language optional
	 * @return <i>/registrationForm/{configId}/{uploadableFileType}/({language})</i>
	 */
	public static String buildInternalPath(Long configId, UploadableFileType uploadableFileType, String language) {
		Objects.requireNonNull(configId);
		Objects.requireNonNull(uploadableFileType);

		// 48 is only an initial capacity; longer paths still work.
		final StringBuilder sb = new StringBuilder(48);
		sb.append(buildBasePath(configId));

		sb.append("/");
		sb.append(uploadableFileType.name());

		// A null or empty language adds no segment. Example: (42, type T, "de") gives
		// "/registrationForm/42/T/de", while (42, T, null) gives "/registrationForm/42/T".
		if (StringHelper.isNotEmpty(language)) {
			sb.append("/").append(language);
		}

		return sb.toString();
	}

	/**
	 * Rewrites paths of the old data_store, which start with <i>/brirotra/</i>, so that they start with
	 * <i>/registrationForm/</i>. Other paths are returned unchanged.
	 */
	public static String rewriteLegacyDataStorePath(String path) {
		String result = path;
		if (path != null && path.startsWith(LEGACY_DATA_STORE_PATH_PREFIX)) {
			// Example: "/brirotra/42/a.pdf" becomes "/registrationForm/42/a.pdf". "/brirotraX" does
			// not match because the prefix includes the slash, and null is returned as null.
			result = "/" + INTERNAL_PATH_ELEM_REGISTRATION_FORM + "/" + path.substring(LEGACY_DATA_STORE_PATH_PREFIX.length());
		}
		return result;
	}
}
