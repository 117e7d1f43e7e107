package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import java.util.List;

/**
 * NumberSQLField that should be used for the total amount of un-balanced {@link Payment}s
 * of a {@link PayableStruct} that are are not cancelled.
 */
public class UnbalancedPaymentsAmountSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all instances and built on first use. The text depends on no instance state.
	 */
	private static String sqlTerm;
	
	private String getSQLTerm() {
		/*
		 * Subselects for all un-balanced Payments (or the not balanced part of the Payment) of one PayableStruct.
		 */
		if (sqlTerm == null) {
			// Non-cancelled payment total minus the amounts cleared against those payments:
			// payments of 100 and 50 with clearings of 30 give 120. Both sums default to 0, so a
			// payer without clearings gets the full total.
			sqlTerm = 
				"\n round( " +
				"(select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(AMOUNT), 0) \n" + 
				"         from PAYMENT \n" +
				"         where CANCELATION_DATE is null \n" +
				"         and FK_PAYER=ps.ID\n" +
				"   ) - \n" +
				"   (select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(cl.AMOUNT),0) \n" +
				"         from PAYMENT pay, CLEARING cl \n" +
				"         where pay.ID = cl.FK_PAYMENT \n" +
				"         and pay.CANCELATION_DATE is null \n" +
				"         and pay.FK_PAYER = ps.ID\n" +
				" ), " +
				" 2)";
		}
		return sqlTerm;
		
	}
	
	public UnbalancedPaymentsAmountSQLField(List<SQLFieldPath> path) {
		super(
			"unbalancedPaymentsAmount",
			null,
			true, // editable
			true,  // allowFullTextSearch 
			InvoiceLabel.UnbalancedPaymentsAmount,
			path
		);
	}

	
	@Override
	public String getSelectTerm(String language) {
		return getSQLTerm();
	}

	
	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// Null is rejected with IllegalArgumentException. The select and where terms use the same
		// expression.
		if (value == null) {
			throw new IllegalArgumentException("Search-Parameter '" + value + "' must not be null.");
		}
		else {
			String whereTerm = super.getWhereTerm(getSQLTerm(), value, sqlOperator, values);
			return whereTerm; 
		}
	}
	
	
}
