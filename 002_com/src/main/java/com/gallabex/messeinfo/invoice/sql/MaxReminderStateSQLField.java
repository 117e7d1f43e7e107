/*
 * Search field for the highest reminder state among a person's invoices. The state ranks are
 * written into the SQL as an inline values table built from ReminderState, so the select and where
 * terms share one expression and follow the enum's declaration order. The values offered for
 * selection are the state names.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.invoice.data.ReminderState;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.util.MapHelper;

import java.util.List;
import java.util.Map;

/**
 * The highest reminder state among the person's invoices, in the order of ReminderState.
 */
public class MaxReminderStateSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;


	public MaxReminderStateSQLField(List<SQLFieldPath> pathList) {
		super("maxReminderState", null, true, true, InvoiceLabel.MaxReminderState, pathList);
	}


	@Override
	public Map getValues() {
		// Built on the first call and reused afterwards; the LinkedHashMap keeps declaration
		// order, NONE first, mapping each name to its constant.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(ReminderState.values().length);
			for (ReminderState state : ReminderState.values()) {
				values.put(state.name(), state);
			}
		}
		return values;
	}


	/**
	 * The name of the highest state; the states are written into the SQL as (name, rank) pairs.
	 */
	private static String getMaxStateExpression() {
		StringBuilder sql = new StringBuilder(256);
		sql.append("(select rs.NAME from INVOICE i join (values ");
		ReminderState[] states = ReminderState.values();
		for (int i = 0; i < states.length; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			// The rank is the array index, so the four states give ('NONE', 0), ('REMINDER_1', 1),
			// ('REMINDER_2', 2), ('REMINDER_3', 3).
			sql.append("('").append(states[i].name()).append("', ").append(i).append(')');
		}
		sql.append(") rs(NAME, RANK) on rs.NAME = i.REMINDER_STATE");
		// Ordering by rank descending with limit 1 keeps the highest state; a person without
		// invoices, or whose invoices hold no listed state, gets null, because the inner join
		// drops unmatched rows.
		sql.append(" where i.FK_RECIPIENT = ps.ID order by rs.RANK desc limit 1)");
		return sql.toString();
	}


	@Override
	public String getSelectTerm(String language) {
		return getMaxStateExpression();
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// A ReminderState value is turned into its name so it compares with the NAME column of the
		// expression.
		if (value instanceof ReminderState) {
			value = ((ReminderState) value).name();
		}
		return super.getWhereTerm(getMaxStateExpression(), value, sqlOperator, values);
	}
}
