/*
 * A search field over former first names kept in PARTICIPANT_HISTORY. The shown value joins all
 * history first names of the participant into one string through DBHelper. The where term wraps
 * the superclass's string comparison on h.FIRST_NAME in an exists sub-select.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The first names the participant had before, from the participant history. A participant matches
 * when one former name matches.
 */
public class ParticipantHistoryFirstNameSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;


	public ParticipantHistoryFirstNameSQLField(List<SQLFieldPath> pathList) {
		// No column is passed because both the select term and the where term are overridden and
		// name the history column themselves.
		super("firstNameHistory", (String) null, true, true, true, ParticipantLabel.FirstNameHistory, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		return "(" + DBHelper.getStringAggregateExpression(true, "h.FIRST_NAME", "from PARTICIPANT_HISTORY h", "where h.FK_PARTICIPANT = ps.ID", "h.FIRST_NAME") + ")";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The superclass adds the comparison's bind values straight into values; the sub-select
		// itself adds none, so their order is kept.
		return "exists (select h.ID from PARTICIPANT_HISTORY h where h.FK_PARTICIPANT = ps.ID and ("
			+ super.getWhereTerm("h.FIRST_NAME", value, sqlOperator, values) + "))";
	}
}
