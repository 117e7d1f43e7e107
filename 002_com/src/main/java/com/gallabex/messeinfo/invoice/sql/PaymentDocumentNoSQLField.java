/*
 * Searches payable records by the document numbers of their payments. The raw input is first
 * normalized and checked for emptiness. The superclass's string comparison is then applied to
 * p.DOCUMENT_NO inside an EXISTS subquery correlated on the outer alias ps.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * SQLField to refer the document number of a {@link de.brirotra.invoice.PayableStruct}'s {@link Payment}(s).
 * 
 * <p>
 * The SQL term searches for PayableStructs that have AT LEAST ONE Payment with the given document number.
 */
public class PaymentDocumentNoSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	
	public PaymentDocumentNoSQLField(List<SQLFieldPath> path) {
		super(
			"paymentDocumentNo",
			"ps.ID",		// key field 
			false,			// editable
			true,			// allowFullTextSearch
			false,			// markValuesAsTranslatable
			InvoiceLabel.Payment_DocumentNumber,
			path
		);
		// With EXISTS, NOT_EQUAL matches a record when any of its payments differs: a record with
		// payments numbered A and B matches NOT_EQUAL A because of B.
		this.sqlOperators = new SQLOperator[] {
			SQLOperator.EQUAL,
			SQLOperator.NOT_EQUAL
		};
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		
		// If normalization leaves nothing, the method stops with an InvalidValuesException naming
		// this field's key instead of building a condition.
		value = processUserInput(value, false, false);
		
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}
		
		StringBuilder sql = new StringBuilder();

		// Unlike the other payment fields, this subquery has no CANCELATION_DATE filter, so
		// cancelled payments take part too.
		sql.append("exists (select p.FK_PAYER from PAYMENT p where p.FK_PAYER = ps.ID and (");
		sql.append(super.getWhereTerm("p.DOCUMENT_NO", value, sqlOperator, values));
		sql.append("))");
		
		return sql.toString();
	}

}
