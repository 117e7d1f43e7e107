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
		return "(case when " + dbFieldName + " ~ '^\\s*[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{4}\\s*$'"
			+ " then to_date(trim(" + dbFieldName + "), 'DD.MM.YYYY') end)";
	}
}
