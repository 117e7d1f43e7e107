/*
 * Filters persons by whether any invoice they receive has a given reminder state. The value may
 * arrive as a name, a ReminderState or an index, and is turned into the state name. That name goes
 * to the superclass, which builds the comparison on INVOICE.REMINDER_STATE inside an exists
 * subquery correlated to ps.ID.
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

public class HasReminderStateSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;

	public HasReminderStateSQLField(final List<SQLFieldPath> pathList) {
		super(
			"hasReminderState", // key
			null, // no attribute
			false,
			true, // user selectable
			InvoiceLabel.HasReminderState,
			pathList
		);

		this.sqlOperators = new SQLOperator[]{SQLOperator.EQUAL};
	}



	@Override
	public Map getValues() {
		if (this.values == null) {
			// Built once and kept in the inherited values field; the keys are the state names and
			// the values are the constants.
			this.values = MapHelper.createLinkedHashMap(ReminderState.values().length);

			for (ReminderState state : ReminderState.values()) {
				values.put(state.name(), state);
			}
		}
		return this.values;
	}



	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// check on null value
		if (value != null) {
			if (value instanceof String aString)
			{
				// An empty string counts as no value, so it is rejected like null.
				if (aString.equals(""))
				{
					value = null;
				}
			}
		}

		if (value == null)
		{
    		String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
    		I18NPattern message = new I18NPattern();
    		message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
    		message.add(" (");
    		message.add(key);
    		message.add(")");

    		throw new InvalidValuesException(errorCode, message);
		}


		/*
		 * If the value is no string, but a ReminderState or a number (index
		 * of the used ReminderState in the array of ReminderState
		 * ReminderState.values() used for creating the form select box),
		 * we convert it to its String representation.
		 */
		String strValue = null;
		if (value instanceof ReminderState)
		{
			strValue = ((ReminderState) value).name();
		}
		else if (value instanceof String) {
			strValue = (String) value;
		}
		else if (value instanceof Number)
		{
			// A number is an index into ReminderState.values(); e.g. 0 selects the first declared
			// state. An index outside the array throws ArrayIndexOutOfBoundsException, and a value
			// of any other type leaves strValue null.
			int i = ((Number) value).intValue();
			ReminderState reminderState = ReminderState.values()[i];
			strValue = reminderState.name();
		}


		StringBuilder sql = new StringBuilder();
		sql.append("exists (");
		sql.append("select ID ");
		sql.append("from INVOICE ");
		sql.append("where FK_RECIPIENT = ps.ID ");
		sql.append("and (");

		// The dbField argument is ignored and the invoice column is used instead, so the
		// comparison refers to the subquery's INVOICE row.
		sql.append(super.getWhereTerm("INVOICE.REMINDER_STATE", strValue, sqlOperator, values));
		sql.append("))");

		return sql.toString();
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		// The raw value is stored unconverted; the conversion to a state name happens only in
		// getWhereTerm.
		return new SQLParameter(this, value, sqlOperator);
	}

}
