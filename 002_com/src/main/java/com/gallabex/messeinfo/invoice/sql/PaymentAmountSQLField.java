/*
 * Builds a search condition that matches a payable record when at least one of its uncancelled
 * payments has an amount meeting the chosen comparison, optionally limited to one payment type.
 * The constructor derives the field key and label from the type. getWhereTerm wraps the inherited
 * number comparison in an EXISTS subquery on PAYMENT, correlated with the outer query's alias ps.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import de.brirotra.finance.PaymentType;

import java.util.List;

/**
 * NumberSQLField that should be used for the amount of single {@link Payment}s of a {@link PayableStruct} that are not 
 * cancelled.
 */
public class PaymentAmountSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;
	
	private PaymentType paymentType;

	
	public PaymentAmountSQLField(List<SQLFieldPath> path, PaymentType paymentType) {
		super(
			"paymentAmount" + ((paymentType == null) ? "" : "." + paymentType),
			null,
			false, // editable
			true,  // allowFullTextSearch 
			null, // entryRestrictionCriteria
			path
		);
		
		// Without a type the plain label is used. With a type, it is appended in parentheses, and
		// the key gets a matching ".<type>" suffix, so each type yields its own field.
		if (paymentType == null) {
			setLabel(InvoiceLabel.PaymentAmount);
		}
		else {
			I18NPattern label = new I18NPattern(InvoiceLabel.PaymentAmount);
			label.append(" (");
			label.append(paymentType);
			label.append(")");
			setLabel(label);
		}
		
		this.paymentType = paymentType;
	}

	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (value == null) {	
			throw new IllegalArgumentException("Search-Parameter '" + value + "' must not be null.");
		}
		else {
			StringBuilder sql = new StringBuilder();
			sql.append("exists");
			sql.append("(");
				sql.append("select ID from PAYMENT pay ");
				sql.append("where FK_PAYER = ps.ID ");
				sql.append("and CANCELATION_DATE is null ");

				if (paymentType != null) {
					// The type value goes into the bind list before the super call adds its own
					// values, which keeps the list in the same order as the placeholders in the
					// SQL text.
					sql.append(" and TYPE = ? ");
					values.add(paymentType.name());
				}

				sql.append(" and (");
				// Amounts are compared after rounding to two decimals, so a stored 10.004 is
				// compared as 10.00.
				sql.append(super.getWhereTerm("round(pay.AMOUNT, 2)", value, sqlOperator, values));
				sql.append(")");
			sql.append(")");

			return sql.toString();
		}
	}
}
