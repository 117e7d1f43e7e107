/*
 * Picks the SQL field class for a profile custom field based on its type. Every created field gets
 * the same pathList and a key built from PREFIX_KEY and the field ID.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.contact.CustomFieldType;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

public class ParticipantsProfileCustomFieldSQLFieldFactory {

	/**
	 * For example, field ID 42 gives the key "ParticipantsProfileCustomField_42".
	 */
	public static final String PREFIX_KEY = "ParticipantsProfileCustomField_";

    public static SQLField createSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
        CustomFieldType customFieldType = customField.getCustomFieldType();
        switch (customFieldType) {
            case MLT:
            case SLT:
                return new ParticipantsProfileCustomFieldStringSQLField(customField, pathList);
            case NUM:
                return new ParticipantsProfileCustomFieldNumberSQLField(customField, pathList);
            case BST:
            case BSW:
                return new ParticipantsProfileCustomFieldBooleanSQLField(customField, pathList);

            case DAT:
                return new ParticipantsProfileCustomFieldDaySQLField(customField, pathList);
            case DTM:
            	return new ParticipantsProfileCustomFieldDateTimeSQLField(customField, pathList);

            case LIS:
            case CHK:
                // LIS and CHK store comma-separated codes and are matched as multi-selection. RAD
                // and COM store a single code.
                return new ParticipantsProfileCustomFieldListSQLField(customField, pathList, true);
            case RAD:
            case COM:
                return new ParticipantsProfileCustomFieldListSQLField(customField, pathList, false);
            // Any other type yields null, so callers must expect a missing field.
            default:
                return null;
        }
    }
}
