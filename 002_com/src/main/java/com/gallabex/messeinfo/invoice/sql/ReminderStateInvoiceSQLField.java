/*
 * Maps the invoice REMINDER_STATE column to a string-ID search field whose choices are the
 * ReminderState constants. getValues lazily builds and caches the choice map. getWhereTerm rejects
 * empty input, converts an enum, string or number to the constant's name, and hands it to the
 * inherited string comparison.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.invoice.data.ReminderState;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.util.MapHelper;

import java.util.List;
import java.util.Map;

public class ReminderStateInvoiceSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;


	public ReminderStateInvoiceSQLField(List<SQLFieldPath> path) {
		super("reminderState", 
			"REMINDER_STATE", 
			false, // editable
			true,  // allowFullTextSearch
			InvoiceLabel.ReminderState,
			path
			);
	}


	/**
	 * Return all reminder states available in the system.
	 */
	@Override
	public Map getValues() {
		// The map is built once and kept in the inherited values field, with entries keyed by
		// constant name in declaration order.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(ReminderState.values().length);

			for (ReminderState reminderState : ReminderState.values()) {
				values.put(reminderState.name(), reminderState);
			}

		}
		return values;
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		// An empty string is treated like null, so both end in the same error below.
		if (null != value) {
			// Hack to test quickly whether the selected value is an empty string :)
			if (value.equals("")) {
				value = null;
			}
		}
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		} else {
			// Inside this method, values is the bind-parameter list and not the cached choice map,
			// because the parameter shadows the field.
			String strValue = null;
			if (value instanceof ReminderState) {
				ReminderState reminderState = (ReminderState) value;
				strValue = reminderState.name();
			}
			
			else if (value instanceof String) {
				strValue = (String)value;
			}
			else if (value instanceof Number) {
				// A number is read as an ordinal: 0 selects the first declared ReminderState, and
				// a number outside the range throws ArrayIndexOutOfBoundsException.
				int i = ((Number)value).intValue();
				ReminderState reminderState = ReminderState.values()[i];
				strValue = reminderState.name();
			}
			
			return super.getWhereTerm(dbField, strValue, sqlOperator, values); 
		}
	}

	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		// No operator check or value conversion happens here; conversion is done in getWhereTerm.
		return new SQLParameter(this, value, sqlOperator);
	}


}
