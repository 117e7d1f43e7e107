/*
 * Exposes the person field list under a profile name, as the same list instance.
 */
package de.brirotra.portal;

import de.brirotra.portal.component.Field;

import java.util.List;

public class ProfileFieldProvider extends PersonFieldProvider {

	public static final List<Field> PROFILE_FIELDS = PERSON_FIELDS;

}
