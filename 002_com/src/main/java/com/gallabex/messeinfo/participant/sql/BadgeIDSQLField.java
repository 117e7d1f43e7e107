/*
 * Shows all badge IDs of the participant aliased ps as one text built by DBHelper, and searches
 * them badge by badge.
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
 * The IDs of the participant's badges. A participant matches when one badge matches.
 */
public class BadgeIDSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;


	public BadgeIDSQLField(List<SQLFieldPath> pathList) {
		super("badgeId", (String) null, true, true, false, ParticipantLabel.BadgeID, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		return "(" + DBHelper.getStringAggregateExpression(false, "b.BADGE_ID", "from BADGE b", "where b.FK_PARTICIPANT = ps.ID", "b.BADGE_ID") + ")";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The condition is tested on each BADGE row of the participant, so one matching badge is
		// enough: with badges A1 and B2, a search for B2 matches. A participant without badges
		// never matches.
		return "exists (select b.ID from BADGE b where b.FK_PARTICIPANT = ps.ID and ("
			+ super.getWhereTerm("b.BADGE_ID", value, sqlOperator, values) + "))";
	}
}
