/*
 * Searches outer rows aliased ps by the PAYMENT_STATUS of their uncancelled payments. An instance
 * built without a status is a selectable filter whose choices come from getValues. An instance
 * built with a status is a fixed column whose key and label name that status, and its select term
 * tests only for that status. getSQLParameter normalizes a PaymentStatus or its name to the enum
 * name before the parent sees it. getWhereTerm builds an exists subquery whose status test depends
 * on the operator, EQUAL or NOT_EQUAL, and on whether a value was given.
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

import de.brirotra.finance.PaymentStatus;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A field for searching for Persons, that have payments with a certain payment status.
 */
public class HasPaymentStatusSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasPaymentStatus";

	/**
	 * Set only by the second constructor; while it is null, getSelectTerm checks for any non-null
	 * status instead of one status.
	 */
	private PaymentStatus paymentStatus = null;

	public HasPaymentStatusSQLField(List<SQLFieldPath> pathList) {
		super(
			KEY,
			null, // fieldDelimiter
			true, // allowNull
			true,  // allowEmptyStringAsNull
			InvoiceLabel.HasPaymentStatus,
			pathList
		);
	}

	public HasPaymentStatusSQLField(List<SQLFieldPath> pathList, PaymentStatus paymentStatus) {
		super(
			KEY + "." + paymentStatus.name(),
			null, // fieldDelimiter
			true, // allowNull
			false,  // allowEmptyStringAsNull
			new I18NPattern(InvoiceLabel.HasPaymentStatus).append(" ").append(paymentStatus),
			pathList
		);
		this.paymentStatus = paymentStatus;
	}

	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		PaymentStatus paymentStatus = null;
		// Null and the empty string both mean no status and reach the parent as null.
		if (value != null && ! value.equals("")) {
			if (value instanceof PaymentStatus) {
				paymentStatus = (PaymentStatus) value;
			}
			else if (value instanceof String) {
				try {
					// valueOf throws for a string that is not a constant name; the swallowed
					// exception leaves paymentStatus null, so the check below reports it as an
					// InvalidValuesException. A value of any other type also leaves it null and is
					// passed on as null.
					paymentStatus = PaymentStatus.valueOf( (String) value);
				}
				catch (Exception e) {
				}

				if (paymentStatus == null) {
					throw new InvalidValuesException("Parameter value cannot be converted to a PaymentStatus: " + value);
				}
			}
		}
		else {
			// empty string means no PaymentStatus
			paymentStatus = null;
		}

		if (paymentStatus == null) {
			value = null;
		}
		else {
			value = paymentStatus.name();
		}
		return super.getSQLParameter(value, sqlOperator);
	}

	@Override
	public Map<Object, Object> getValues() {
		if (values == null) {
			// Built once and kept in the inherited values field. The empty entry comes first,
			// giving an unset choice, followed by every status keyed by its name in declaration
			// order.
			values = MapHelper.createLinkedHashMap(PaymentStatus.values().length + 1);

			// loop over all PaymentStatus values
			values.put("", "");
			for (PaymentStatus status : PaymentStatus.values() ) {
				values.put(status.name(), status);
			}
		}

		return values;
	}

	@Override
	public String getSelectTerm(String lang) {
		// @formatter:off
		StringBuilder sql = new StringBuilder(512);
		sql.append(" exists (select * from PAYMENT p where p.FK_PAYER = ps.ID and p.CANCELATION_DATE is null");
		if (paymentStatus != null) {
			// The status name is written into the select term as a quoted literal, not a
			// placeholder.
			sql.append(" and p.PAYMENT_STATUS = '");
			sql.append(paymentStatus.name());
			sql.append("'");
		}
		else {
			sql.append(" and p.PAYMENT_STATUS is not null");
		}
		sql.append(")");
		// @formatter:on

		String sqlTerm = convertBooleanSqlTermToString(sql.toString(), lang);
		return sqlTerm;
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		Objects.requireNonNull(sqlOperator);
		if ( !SQLOperator.EQUAL.equals(sqlOperator)
				&& !SQLOperator.NOT_EQUAL.equals(sqlOperator) )
		{
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// The value is reduced to a trimmed string; if the result is null, the is null and is not
		// null tests below are used.
		value = StringHelper.trim( TypeHelper.toString(value) );

		StringBuilder sqlTerm = new StringBuilder(1024);

		sqlTerm.append("exists (");
		sqlTerm.append(" select PAYMENT.ID from PAYMENT");
		sqlTerm.append(" where CANCELATION_DATE is null");
		sqlTerm.append(" and PAYMENT.FK_PAYER = ps.ID");
		sqlTerm.append(" and (");
		if (value == null) {
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_STATUS is null");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_STATUS is not null");
			}
		}
		else {
			// The value is added once before the operator branch, and each branch below writes
			// exactly one ? for it.
			values.add(value);

			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_STATUS = ?");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				// With NOT_EQUAL, the explicit is not null test means payments without any status
				// never match an inequality.
				sqlTerm.append("PAYMENT.PAYMENT_STATUS is not null and PAYMENT.PAYMENT_STATUS != ?");
			}
		}

		sqlTerm.append(")");
		sqlTerm.append(")");

		return sqlTerm.toString();
	}

}
