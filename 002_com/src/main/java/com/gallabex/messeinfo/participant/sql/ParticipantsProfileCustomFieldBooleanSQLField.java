/*
 * A yes/no search field for a profile custom field, reached through the participant's PERSON_LINK.
 * A participant matches when a profile with the same PERSON_LINK has a value row for this field
 * whose lowercased text is 'true' or '1'. The key is the profile factory prefix plus the field ID,
 * the label comes from the shared helper, and a participant without a PERSON_LINK never matches.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

/**
 * A yes/no profile custom field (BST, BSW) of the participant's profile. The value is stored as
 * text; "true" or "1" counts as yes.
 */
public class ParticipantsProfileCustomFieldBooleanSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so its ID can be written into the term.
	 */
	private ProfileCustomField customField;


	public ParticipantsProfileCustomFieldBooleanSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
		super(
			ParticipantsProfileCustomFieldSQLFieldFactory.PREFIX_KEY + customField.getID(),
			null,
			true,
			true,
			ParticipantsProfileCustomFieldSQLFieldHelper.buildLabel(customField),
			pathList
		);

		this.customField = customField;
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// The field ID is part of the SQL text, so the term also serves as select term.
		return "exists (select pr.ID from PROFILE pr join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.FK_PROFILE = pr.ID"
			+ " where pr.PERSON_LINK = ps.PERSON_LINK"
			+ " and ps.PERSON_LINK is not null"
			+ " and pcfv.FK_CUSTOM_FIELD = " + customField.getID()
			+ " and lower(pcfv.VALUE) in ('true', '1'))";
	}
}
