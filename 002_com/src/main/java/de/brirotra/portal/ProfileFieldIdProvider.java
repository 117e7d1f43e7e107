/*
 * Builds profile field ids for custom fields by prefixing the numeric id, so custom field 42
 * yields "cf.42".
 */
package de.brirotra.portal;

public class ProfileFieldIdProvider extends PersonFieldIdProvider {

	public static final String PROFILE_CUSTOM_FIELD_PREFIX       = "cf.";
	public static final String PROFILE_CUSTOM_FIELD_PROPERTY_PREFIX = "cf.";


	public static String PROFILE_CUSTOM_FIELD(long customFieldId) {
		return new StringBuilder(64)
			.append(PROFILE_CUSTOM_FIELD_PREFIX)
			.append(customFieldId)
			.toString();
	}

	
}
