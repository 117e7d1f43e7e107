/*
 * Shows the highest badge number of the participant aliased ps, and searches all of that
 * participant's badge numbers.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The number of the participant's badge; the latest when there are several. A participant
 * matches when one badge matches.
 */
public class BadgeNoSQLField extends IntegerSQLField {

	private static final long serialVersionUID = 1L;


	public BadgeNoSQLField(List<SQLFieldPath> pathList) {
		super("badgeNo", null, true, true, ParticipantLabel.BadgeNo, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// Gives null when the participant has no badge.
		return "(select max(b.NO) from BADGE b where b.FK_PARTICIPANT = ps.ID)";
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The dbField argument is ignored and b.NO of each badge is tested instead. With badges 3
		// and 7 the field shows 7, yet a search for 3 still matches. A participant without badges
		// never matches.
		return "exists (select b.ID from BADGE b where b.FK_PARTICIPANT = ps.ID and ("
			+ super.getWhereTerm("b.NO", value, sqlOperator, values) + "))";
	}
}
