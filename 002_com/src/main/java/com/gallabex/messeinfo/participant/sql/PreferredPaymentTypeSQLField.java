/*
 * Filters and shows a participant's preferred payment type stored as its enum name. getValues
 * supplies a name-to-label choice map, built once. getSelectTerm turns the stored name into a
 * localized label with a CASE expression, and caches it per language.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.data.PreferredPaymentType;
import com.gallabex.util.MapHelper;

import java.util.List;
import java.util.Map;

public class PreferredPaymentTypeSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	private String dbField;


	public PreferredPaymentTypeSQLField(String key, String dbField, boolean selectable, boolean whereable, I18NString label, List<SQLFieldPath> pathList) {
		super(key, dbField, selectable, whereable, false, label, pathList);
		this.dbField = dbField;
	}


	@Override
	public Map getValues() {
		// The map is built once and keyed by enum name, in declaration order.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(PreferredPaymentType.values().length);
			for (PreferredPaymentType paymentType : PreferredPaymentType.values()) {
				values.put(paymentType.name(), paymentType.getString());
			}
		}
		return values;
	}


	/**
	 * Cached CASE term and the language it was built for. A call with a different language
	 * rebuilds it.
	 */
	private String sqlTerm = null;
	private String language = null;

	@Override
	public String getSelectTerm(String language) {
		if (sqlTerm == null || this.language == null || !this.language.equals(language)) {

			this.language = language;

			String caseExpression = dbField;

			String[] whenExpressions = new String[PreferredPaymentType.values().length];
			String[] thenExpressions = new String[PreferredPaymentType.values().length];
			String elseExpression = "''";
			for (PreferredPaymentType paymentType : PreferredPaymentType.values()) {
				// The arrays are indexed by ordinal, so each WHEN and THEN pair stays aligned. A
				// stored name matching no constant falls to the empty-string ELSE.
				int index = paymentType.ordinal();
				whenExpressions[index] = "'" + paymentType.name() + "'";
				thenExpressions[index] = "'" + paymentType.getString(language) + "'";
			}

			sqlTerm = DBHelper.getCaseStatement(
				caseExpression,
				whenExpressions,
				thenExpressions,
				elseExpression
			);
		}

		return sqlTerm;
	}

}
