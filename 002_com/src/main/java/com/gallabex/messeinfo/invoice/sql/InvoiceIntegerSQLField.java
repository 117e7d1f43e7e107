/*
 * Base for numeric invoice columns that filter and list persons by values in the invoices they
 * receive. A subclass names the column. getWhereTerm wraps NumberSQLField's comparison on that
 * column in an exists subquery over invoices received by ps.ID, so one matching invoice is enough.
 * getSelectTerm gathers the column over those invoices into text.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import java.util.List;

public abstract class InvoiceIntegerSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * The bare column name in INVOICE, qualified with INVOICE. or inv. where it is used; e.g. NO
	 * becomes INVOICE.NO.
	 */
	protected String invoiceColumn;

	protected InvoiceIntegerSQLField(String key, I18NString label, String invoiceColumn, List<SQLFieldPath> pathList) {
		super(
			key,
			"ps.ID",
			true, // set non-null
			true, // user selectable
			label,
			pathList
		);

		this.invoiceColumn = invoiceColumn;

		this.sqlOperators = new SQLOperator[]{
			SQLOperator.EQUAL,
			SQLOperator.GREATER,
			SQLOperator.GREATER_OR_EQUAL,
			SQLOperator.LESS,
			SQLOperator.LESS_OR_EQUAL,
		};
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// check on null value
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			// Every offered operator is a comparison, so a null value is rejected instead of being
			// turned into SQL.
			throw new InvalidValuesException(errorCode, message);
		}


		StringBuilder sql = new StringBuilder();
		sql.append("exists (");
		sql.append("select ID ");
		sql.append("from INVOICE ");

		sql.append("where FK_RECIPIENT = ps.ID ");

		sql.append("and (");
		// dbField is ignored and this subclass's column replaces it, so the comparison refers to
		// the subquery's INVOICE row.
		sql.append(super.getWhereTerm("INVOICE." + invoiceColumn, value, sqlOperator, values));

		sql.append("))");

		return sql.toString();
	}


	@Override
	public String getSelectTerm(String language) {
		String fromClause = " from INVOICE inv";
		String whereClause = " where inv.FK_RECIPIENT= ps.ID ";

		return DBHelper.getStringAggregateExpression(
			false,
			"CAST(inv." + invoiceColumn + " AS text)",
			fromClause,
			whereClause,
			"inv." + invoiceColumn
		);
	}

}
