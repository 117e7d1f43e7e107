/*
 * Provides the sum of a payable record's uncancelled payments, optionally of one type, both as a
 * displayed column and as a search condition. getSelectTerm and getWhereTerm build the same
 * rounded, null-substituted SUM subquery correlated on ps.ID. The where variant passes that
 * expression to the inherited number comparison in place of a column.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import de.brirotra.finance.PaymentType;

import java.util.List;

/**
 * NumberSQLField that should be used for the total amount of {@link Payment}s
 * of a {@link PayableStruct} that are are not cancelled.
 */
public class TotalPaymentAmountSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;
	
	private PaymentType type;

	
	public TotalPaymentAmountSQLField(List<SQLFieldPath> path, PaymentType paymentType) {
		super(
			"totalPaymentAmount" + ((paymentType == null) ? "" : "." + paymentType.name()),
			null,
			true, // editable
			true,  // allowFullTextSearch 
			null, // entryRestrictionCriteria
			path
		);
		
		if (paymentType == null) {
			setLabel(InvoiceLabel.TotalPaymentAmount);
		}
		else {
			I18NPattern label = new I18NPattern(InvoiceLabel.TotalPaymentAmount);
			label.append(" (");
			label.append(paymentType);
			label.append(")");
			setLabel(label);
		}
		
		this.type = paymentType;
	}

	
	@Override
	public String getSelectTerm(String language) {
		// The null substitution makes a record without payments show 0 instead of null; payments
		// of 10.00 and 5.50 give 15.50.
		String sqlTerm = 
			"(" +
				"select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(AMOUNT), 0) " +
				"from PAYMENT " +
				"where CANCELATION_DATE is null " +
				"and FK_PAYER=ps.ID"
			;
		if (type != null) {
			// Here the type name is written into the SQL text as a literal, while getWhereTerm
			// binds it as a parameter.
			sqlTerm += " and TYPE='" + type.name() + "')";
		}
		else {
			sqlTerm += ")";
		}

		sqlTerm = "round(" + sqlTerm + ", 2)";

		return sqlTerm;
	}

	
	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (value == null) {
			throw new IllegalArgumentException("Search-Parameter '" + value + "' must not be null.");
		}
		else {
			String sqlTerm = 
				"(" +
					"select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(AMOUNT), 0) " +
					"from PAYMENT " +
					"where CANCELATION_DATE is null " +
					"and FK_PAYER=ps.ID"
				;
			if (type != null) {
				sqlTerm += " and TYPE = ?)";
				values.add(type.name());
			}
			else {
				sqlTerm += ")";
			}

			sqlTerm = "round(" + sqlTerm + ", 2)"; 
				
			// The dbField argument is not used; the computed subquery takes its place. The type
			// value was added to the bind list first, matching the position of its placeholder.
			sqlTerm = super.getWhereTerm(sqlTerm, value, sqlOperator, values);
			return sqlTerm; 
		}
	}
	
	
}
