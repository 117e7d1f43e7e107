/*
 * Turns a profile custom field into a search field by reusing the participant custom field factory
 * with the profile's own value table. The key is PREFIX_KEY followed by the field ID, so each
 * custom field gets its own key.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.participant.sql.ParticipantCustomFieldSQLFieldFactory;
import com.gallabex.messeinfo.participant.sql.ParticipantCustomFieldSQLFieldFactory.CustomFieldValueTable;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

/**
 * Creates the search field for a custom field of the profile (ps) itself, read from
 * PROFILE_CUSTOM_FIELD_VALUE.
 */
public class ProfileCustomFieldSQLFieldFactory {

	/**
	 * For example, field ID 42 gives the key "ProfileCustomField_42".
	 */
	public static final String PREFIX_KEY = "ProfileCustomField_";


	public static SQLField createSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
		I18NString label = customField.getLabel();
		// A field without a label gets its name as an English label, so the created field always
		// has one.
		if (label == null) {
			label = new LanguageString("en", customField.getName());
		}
		// Values are matched by FK_PROFILE and by this field's ID.
		CustomFieldValueTable table = new CustomFieldValueTable("PROFILE_CUSTOM_FIELD_VALUE", "FK_PROFILE", customField.getID());
		return ParticipantCustomFieldSQLFieldFactory.createSQLField(PREFIX_KEY + customField.getID(),
			customField.getCustomFieldType(), label, table, pathList);
	}
}
