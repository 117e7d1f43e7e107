/*
 * Turns a text column into a date expression, which DaySQLField then selects and searches like any
 * date column.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;

import java.util.List;

/**
 * A text custom field column read as a date. Texts that are no date (DD.MM.YYYY) count as empty.
 */
public class CustomDateSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;


	public CustomDateSQLField(String key, String dbFieldName, I18NString label, List<SQLFieldPath> pathList) {
		super(key, toDateExpression(dbFieldName), true, true, label, pathList);
	}


	private static String toDateExpression(String dbFieldName) {
		// The pattern admits D.M.YYYY with optional leading zeros and surrounding spaces. The
		// inner case compares the day with the last day of that month, found as the first of the
		// month plus one month minus one day. So "31.04.2024" and "29.02.2023" give null and never
		// reach to_date. Both case expressions have no else, which yields null.
		return "(case when " + dbFieldName + " ~ '^\\s*(0?[1-9]|[12][0-9]|3[01])\\.(0?[1-9]|1[0-2])\\.[0-9]{4}\\s*$'"
			+ " then case when split_part(trim(" + dbFieldName + "), '.', 1)::int <= extract(day from to_date('01.' || split_part(trim("
			+ dbFieldName + "), '.', 2) || '.' || split_part(trim(" + dbFieldName + "), '.', 3), 'DD.MM.YYYY') + interval '1 month - 1 day')"
			+ " then to_date(trim(" + dbFieldName + "), 'DD.MM.YYYY') end end)";
	}
}
