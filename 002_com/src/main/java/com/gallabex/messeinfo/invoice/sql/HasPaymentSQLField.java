/*
 * Yes/no field matching an outer row aliased ps that is FK_PAYER of at least one PAYMENT without a
 * CANCELATION_DATE. The same exists term is used as the positive where condition and, after
 * conversion by the parent, as the select column.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

/**
 * A field for searching for Persons, that have payments.
 */
public class HasPaymentSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasPayment";

	private static final String SQL = "exists( select * from PAYMENT p where p.FK_PAYER = ps.ID and p.CANCELATION_DATE is null)";

	public HasPaymentSQLField(List<SQLFieldPath> pathList) {
		super(
			KEY,
			null,
			true, // allowNull
			true,  // allowEmptyStringAsNull
			InvoiceLabel.HasPayment,
			pathList
		);
	}

	@Override
	public String getSelectTerm(String lang) {
		// The parent converts the boolean exists term into the string form used for a select
		// column in language lang.
		String sqlTerm = convertBooleanSqlTermToString(SQL, lang);
		return sqlTerm;
	}

	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}

}
