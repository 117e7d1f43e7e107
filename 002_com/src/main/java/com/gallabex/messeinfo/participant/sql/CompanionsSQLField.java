/*
 * Shows the names of all people whose FK_COMPANION_OF points to the participant aliased ps,
 * combined into one text by DBHelper. It defines no where term of its own.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The names of the participant's companions, comma separated. Select only.
 */
public class CompanionsSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;


	public CompanionsSQLField(List<SQLFieldPath> pathList) {
		super("companions", (String) null, true, false, false, ParticipantLabel.Companions, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// concat_ws skips null parts and trim removes leftover spaces, so a companion with only a
		// last name shows just that name.
		String name = "trim(concat_ws(' ', c.FIRST_NAME, c.LAST_NAME))";
		return "(" + DBHelper.getStringAggregateExpression(false, name, "from PERSON_SUMMARY c", "where c.FK_COMPANION_OF = ps.ID", name) + ")";
	}
}
