/*
 * Builds SQL conditions that test whether the person row aliased ps has an uncanceled payment,
 * optionally of one payment type. A dynamic instance takes the type from the search value. A fixed
 * instance is bound to one PaymentType and uses it only in its select term. getSQLParameter turns
 * the value into a type name or null, getValues offers the choices, getSelectTerm renders the test
 * as a column, and getWhereTerm renders the filter with a bound parameter.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.util.MapHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import de.brirotra.finance.PaymentType;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HasPaymentTypeSQLField extends StringIDSQLField {
	private static final long serialVersionUID = 1L;
	public static final String KEY = "hasPaymentType";


	/*
	 * restricted PaymentType
	 * null: any payment type
	 */
	private PaymentType paymentType = null;


	// dynamic field
	public HasPaymentTypeSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, InvoiceLabel.HasPaymentType, pathList);
	}


	// fixed field
	public HasPaymentTypeSQLField(final List<SQLFieldPath> pathList, PaymentType paymentType) {
		// The key gets the type name as a suffix, e.g. hasPaymentType.X for a constant named X, so
		// each fixed field has its own key. A null paymentType fails here with a
		// NullPointerException.
		super(KEY + "." + paymentType.name(),
				null, // no attribute
				true,
				false, // not user selectable
				new I18NPattern(InvoiceLabel.HasPaymentType).append(" ").append(paymentType),
				pathList
		);

		this.paymentType = paymentType;
	}



	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		PaymentType paymentType = null;
		// Null and the empty string both mean any type. A value that is neither a PaymentType nor
		// a String leaves paymentType null, so it is passed on as null.
		if (value != null && ! value.equals("")) {
			if (value instanceof PaymentType) {
				paymentType = (PaymentType) value;
			}
			else if (value instanceof String aString) {
				try {
					// valueOf throws for unknown names; the exception is swallowed so that the
					// null check below raises InvalidValuesException naming the bad value.
					paymentType = PaymentType.valueOf(aString);
				} catch (Exception e) {
					// ignore, handled below
				}

				if (paymentType == null) {
					throw new InvalidValuesException("Parameter value cannot be converted to a " + PaymentType.class.getSimpleName() + ": " + value);
				}
			}
		}
		else {
			paymentType = null;
		}

		// The superclass receives the enum name rather than the enum, so the parameter is always a
		// plain string or null.
		if (paymentType == null) {
			value = null;
		}
		else {
			value = paymentType.name();
		}

		return super.getSQLParameter(value, sqlOperator);
	}


	@Override
	public Map<Object,Object> getValues() {
		if (values == null) {
			values = MapHelper.createLinkedHashMap(PaymentType.values().length);

			// Empty marker
			values.put("", "");

			// Iterate over all real types
			for (PaymentType pt : PaymentType.values()) {
				// CLEARING is left out of the offered choices, although getSQLParameter still
				// accepts its name.
				if (pt != PaymentType.CLEARING) {
					values.put(pt.name(), pt);
				}
			}
		}
		return values;
	}



	@Override
	public String getSelectTerm(String language) {
		StringBuilder sql = new StringBuilder(512);


		// ---- WHERE CLAUSE ---------------------------------------------------

		sql.append(" exists (select * from PAYMENT p where p.FK_PAYER = ps.ID and p.CANCELATION_DATE is null");
		// A fixed field tests for its own type; the dynamic field tests for a payment of any
		// non-null type.
		if (paymentType != null) {
			sql.append(" and p.TYPE='");
			sql.append(paymentType.name());
			sql.append("'");
		}
		else {
			sql.append(" and p.TYPE is not null");
		}
		sql.append(")");


		// ---- SELECT CLAUSE --------------------------------------------------

		String sqlTerm = BooleanSQLField.convertBooleanSqlTermToString(sql.toString(), language);
		return sqlTerm;
	}



	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// Only EQUAL and NOT_EQUAL are accepted; any other operator throws
		// IllegalArgumentException.
		Objects.requireNonNull(sqlOperator);
		if ( ! (
			SQLOperator.EQUAL.equals(sqlOperator)
			||
			SQLOperator.NOT_EQUAL.equals(sqlOperator)
		) ) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}


		value = StringHelper.trim(TypeHelper.toString(value));

		StringBuilder sqlTerm = new StringBuilder(1024);

		sqlTerm.append("exists (");

		sqlTerm.append(" select PAYMENT.ID from PAYMENT");
		sqlTerm.append(" where PAYMENT.FK_PAYER = ps.ID");
		sqlTerm.append(" and CANCELATION_DATE is null");
		sqlTerm.append(" and (");

		// With no value, EQUAL matches persons with an uncanceled payment whose TYPE is null, and
		// NOT_EQUAL matches persons with an uncanceled payment of any type.
		if (value == null)
		{
			if (SQLOperator.EQUAL.equals(sqlOperator))
			{
				sqlTerm.append("PAYMENT.TYPE is null");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator))
			{
				sqlTerm.append("PAYMENT.TYPE is not null");
			}
		}
		else
		{
			// The value is appended to the caller's parameter list so that it lines up with the
			// single ? placed below.
			values.add(value);

			if (SQLOperator.EQUAL.equals(sqlOperator))
			{
				sqlTerm.append("PAYMENT.TYPE = ?");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator))
			{
				// NOT_EQUAL needs an uncanceled payment of some other, non-null type; e.g. value X
				// matches a person who has a payment of type Y.
				sqlTerm.append("PAYMENT.TYPE is not null and PAYMENT.TYPE != ?");
			}
		}
		sqlTerm.append(")");

		sqlTerm.append(")");


		return sqlTerm.toString();
	}


}
