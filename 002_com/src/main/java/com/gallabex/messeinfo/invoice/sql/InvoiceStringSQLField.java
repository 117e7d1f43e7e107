/*
 * Base for text search fields over one column of the person's invoices; subclasses supply the key,
 * the label and the column name.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * A text column of the person's invoices. A person matches when one invoice matches; the select
 * term lists the values of all invoices.
 */
public abstract class InvoiceStringSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	protected String invoiceColumn;


	protected InvoiceStringSQLField(String key, I18NString label, String invoiceColumn, List<SQLFieldPath> pathList) {
		// The base receives ps.ID as its field, but both overrides below build their own terms
		// from invoiceColumn instead.
		super(key, "ps.ID", true, true, true, label, pathList);
		this.invoiceColumn = invoiceColumn;
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// Lets StringSQLField build the comparison on INVOICE.<column>, appending its parameters
		// to values, and wraps it in an exists subquery over the person's invoices, so one
		// matching invoice is enough.
		return "exists (select ID from INVOICE where FK_RECIPIENT = ps.ID and ("
			+ super.getWhereTerm("INVOICE." + invoiceColumn, value, sqlOperator, values) + "))";
	}


	@Override
	public String getSelectTerm(String language) {
		// Joins the column of every invoice of the person into one string through DBHelper; the
		// language argument is ignored.
		return "(" + DBHelper.getStringAggregateExpression(false, "inv." + invoiceColumn, "from INVOICE inv",
			"where inv.FK_RECIPIENT = ps.ID", "inv." + invoiceColumn) + ")";
	}
}
