/*
 * Shows the latest print time of the participant's badges, and searches the print times of all of
 * them. Both terms assume that the outer query aliases the participant as ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * When the participant's badge was printed; the latest print when there are several badges.
 */
public class BadgePrintTimeSQLField extends SecondSQLField {

	private static final long serialVersionUID = 1L;


	public BadgePrintTimeSQLField(List<SQLFieldPath> pathList) {
		super("badgePrintTime", null, true, true, ParticipantLabel.BadgePrintTime, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// Gives null when the participant has no badge or none of the badges has a print time.
		return "(select max(b.PRINT_TIME) from BADGE b where b.FK_PARTICIPANT = ps.ID)";
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The dbField argument is ignored and b.PRINT_TIME of each badge is tested instead. A
		// search can therefore match an older print while the shown value is the newest. A
		// participant without badges never matches.
		return "exists (select b.ID from BADGE b where b.FK_PARTICIPANT = ps.ID and ("
			+ super.getWhereTerm("b.PRINT_TIME", value, sqlOperator, values) + "))";
	}
}
