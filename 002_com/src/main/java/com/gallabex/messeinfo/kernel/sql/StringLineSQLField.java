/*
 * Exposes one line of a multi-line text column as a select-only, non-fuzzy string field,
 * extracting that line in SQL by splitting the column on newlines.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;

import java.util.List;

public class StringLineSQLField extends StringSQLField {
	private static final long serialVersionUID = 1L;

	protected int line = 0;

    public StringLineSQLField(String key, String dbField, I18NString label, List<SQLFieldPath> pathList, int line) {
	    super(key, dbField, true, false, false, label, pathList);
	    this.line = line;
    }

    @Override
    public String getSelectTerm(String language) {
    	StringBuilder sb = new StringBuilder(128);

    	sb.append("(string_to_array(");
    	sb.append(dbFields[0]);
    	sb.append(", E'\n'))[");
    	sb.append(line);
    	sb.append("]");

        return sb.toString();
    }
}
