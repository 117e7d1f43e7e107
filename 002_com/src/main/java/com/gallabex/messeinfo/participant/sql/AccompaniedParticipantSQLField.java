/*
 * Shows and searches a column of the person that the participant accompanies, found through
 * FK_COMPANION_OF. Both terms assume that the outer query aliases the participant as ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * A name column of the participant whom a companion accompanies (FK_COMPANION_OF).
 */
public class AccompaniedParticipantSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	private final String column;


	public AccompaniedParticipantSQLField(String key, String column, I18NString label, List<SQLFieldPath> pathList) {
		super(key, (String) null, true, true, true, label, pathList);
		this.column = column;
	}


	@Override
	public String getSelectTerm(String language) {
		// The column name goes into the SQL text as given. Without an accompanied person the
		// subquery finds no row and yields null.
		return "(select ap." + column + " from PERSON_SUMMARY ap where ap.ID = ps.FK_COMPANION_OF)";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The base condition is run on the accompanied person's column inside exists. A
		// participant without an accompanied person therefore never matches, whatever the
		// operator.
		return "exists (select ap.ID from PERSON_SUMMARY ap where ap.ID = ps.FK_COMPANION_OF and ("
			+ super.getWhereTerm("ap." + column, value, sqlOperator, values) + "))";
	}
}
