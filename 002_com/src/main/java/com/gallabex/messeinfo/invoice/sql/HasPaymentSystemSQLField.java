/*
 * Searches outer rows aliased ps by the PAYMENT_SYSTEM of their uncancelled payments, which are
 * stored as database keys. An instance built without a system is a selectable filter whose choices
 * come from getValues. An instance built with a system is a fixed column whose key and label name
 * that system, and its select term tests only for it. getSQLParameter accepts a PaymentSystem, an
 * enum name or a database key and hands the parent the database key. getWhereTerm likewise maps
 * enum names to database keys before building an exists subquery whose test depends on EQUAL or
 * NOT_EQUAL and on whether a value was given.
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

import de.brirotra.finance.PaymentSystem;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A field for searching for Persons, that have payments with a certain payment system.
 */
public class HasPaymentSystemSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasPaymentSystem";

	/**
	 * Set only by the second constructor; while it is null, getSelectTerm checks for any non-null
	 * payment system.
	 */
	private PaymentSystem paymentSystem = null;

	public HasPaymentSystemSQLField(List<SQLFieldPath> pathList) {
		super(
			KEY,
			null, // fieldDelimiter
			true, // allowNull
			true,  // allowEmptyStringAsNull
			InvoiceLabel.HasPaymentSystem,
			pathList
		);
	}

	public HasPaymentSystemSQLField(List<SQLFieldPath> pathList, PaymentSystem paymentSystem) {
		super(
			KEY + "." + paymentSystem.name(),
			null, // fieldDelimiter
			true, // allowNull
			false,  // allowEmptyStringAsNull
			new I18NPattern(InvoiceLabel.HasPaymentSystem).append(" ").append(paymentSystem),
			pathList
		);
		this.paymentSystem = paymentSystem;
	}

	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		PaymentSystem paymentSystem = null;
		// Null and the empty string both mean no system and reach the parent as null.
		if (value != null && ! value.equals("")) {
			if (value instanceof PaymentSystem) {
				paymentSystem = (PaymentSystem) value;
			}
			else if (value instanceof String) {
				try {
					// A string is first tried as an enum name and, when valueOf throws, as a
					// database key. If neither yields a system, an InvalidValuesException follows.
					// A value of any other type leaves paymentSystem null and is passed on as
					// null.
					paymentSystem = PaymentSystem.valueOf( (String) value);
				}
				catch (Exception e) {
					paymentSystem = PaymentSystem.valueOfDbKey( (String) value);
				}

				if (paymentSystem == null) {
					throw new InvalidValuesException("Parameter value cannot be converted to a PaymentSystem: " + value);
				}
			}
		}
		else {
			// empty string means no PaymentSystem
			paymentSystem = null;
		}

		if (paymentSystem == null) {
			value = null;
		}
		else {
			// The parent receives the database key rather than the enum name, because
			// PAYMENT_SYSTEM holds database keys.
			value = paymentSystem.getDbKey();
		}
		return super.getSQLParameter(value, sqlOperator);
	}

	@Override
	public Map<Object, Object> getValues() {
		if (values == null) {
			// Built once and kept in the inherited values field. The empty entry comes first,
			// giving an unset choice, then every system keyed by its enum name in declaration
			// order; getWhereTerm maps these names back to database keys.
			values = MapHelper.createLinkedHashMap(PaymentSystem.values().length + 1);

			// loop over all PaymentSystem values
			values.put("", "");
			for (PaymentSystem system : PaymentSystem.values() ) {
				values.put(system.name(), system);
			}
		}

		return values;
	}

	@Override
	public String getSelectTerm(String lang) {
		// @formatter:off
		StringBuilder sql = new StringBuilder(512);
		sql.append(" exists (select * from PAYMENT p where p.FK_PAYER = ps.ID and p.CANCELATION_DATE is null");
		if (paymentSystem != null) {
			sql.append(" and p.PAYMENT_SYSTEM = '");
			// The database key is written into the select term as a quoted literal, not a
			// placeholder.
			sql.append(paymentSystem.getDbKey());
			sql.append("'");
		}
		else {
			sql.append(" and p.PAYMENT_SYSTEM is not null");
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

		// The value is reduced to a trimmed string, and a null result selects the is null and is
		// not null tests below.
		value = StringHelper.trim( TypeHelper.toString(value) );
		if (value != null) {
			try {
				// An enum name is replaced by its database key; for example the string MOLLIE
				// becomes PaymentSystem.MOLLIE.getDbKey().
				value = PaymentSystem.valueOf( (String) value).getDbKey();
			}
			catch (IllegalArgumentException e) {
				// not an enum name, the value is taken as db key
			}
		}

		StringBuilder sqlTerm = new StringBuilder(1024);

		sqlTerm.append("exists (");
		sqlTerm.append(" select PAYMENT.ID from PAYMENT");
		sqlTerm.append(" where CANCELATION_DATE is null");
		sqlTerm.append(" and PAYMENT.FK_PAYER = ps.ID");
		sqlTerm.append(" and (");
		if (value == null) {
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_SYSTEM is null");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_SYSTEM is not null");
			}
		}
		else {
			// The value is added once before the operator branch, and each branch below writes
			// exactly one ? for it.
			values.add(value);

			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				sqlTerm.append("PAYMENT.PAYMENT_SYSTEM = ?");
			}
			else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				// With NOT_EQUAL, the explicit is not null test means payments without a system
				// never match an inequality.
				sqlTerm.append("PAYMENT.PAYMENT_SYSTEM is not null and PAYMENT.PAYMENT_SYSTEM != ?");
			}
		}

		sqlTerm.append(")");
		sqlTerm.append(")");

		return sqlTerm.toString();
	}

}
