/*
 * Builds the label shared by the custom field SQL fields: the field's search label followed by the
 * Profile label in parentheses.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.ProfileLabel;

class ParticipantsProfileCustomFieldSQLFieldHelper {

	static I18NString buildLabel(ProfileCustomField customField) {
		I18NPattern label = new I18NPattern();
		label.append(customField.getSearchLabel());
		label.append(" (");
		label.append(ProfileLabel.Profile);
		label.append(")");
		return label;
	}
}
