/*
 * Turns a participant custom field into a search field whose terms read
 * PARTICIPANT_CUSTOM_FIELD_VALUE through the person alias ps. createSQLField picks a field class
 * by custom field type. Each class wraps the comparison built by its kernel superclass in an
 * exists sub-select from CustomFieldValueTable, and shows the stored value through a correlated
 * sub-select. Values are stored as text, so number, date and date-time fields cast the text column
 * before comparing. Bind values go in a fixed order, the custom field ID first and then those of
 * the comparison, matching the order of the ? marks.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.contact.CustomFieldType;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantCustomField;

import java.util.List;

/**
 * Creates the search field for a participant custom field. The values are read from
 * PARTICIPANT_CUSTOM_FIELD_VALUE, where they are stored as text.
 */
public class ParticipantCustomFieldSQLFieldFactory {

	/**
	 * For example, field ID 42 gives the key "ParticipantCustomField_42".
	 */
	public static final String PREFIX_KEY = "ParticipantCustomField_";


	public static SQLField createSQLField(ParticipantCustomField customField, List<SQLFieldPath> pathList) {
		I18NString label = customField.getLabel();
		// A field without a label falls back to its name, tagged as English, so the search field
		// always gets a label.
		if (label == null) {
			label = new LanguageString("en", customField.getName());
		}
		// Value rows are filtered by this field's ID and tied to the person through FK_PARTICIPANT
		// = ps.ID.
		CustomFieldValueTable table = new CustomFieldValueTable("PARTICIPANT_CUSTOM_FIELD_VALUE", "FK_PARTICIPANT", customField.getID());
		return createSQLField(PREFIX_KEY + customField.getID(), customField.getCustomFieldType(), label, table, pathList);
	}


	/**
	 * The field for one custom field type; null for types that cannot be searched.
	 */
	public static SQLField createSQLField(String key, CustomFieldType customFieldType, I18NString label,
			CustomFieldValueTable table, List<SQLFieldPath> pathList) {
		// MLT and SLT are created with fuzzyComparable true; LIS, CHK, RAD and COM with false. BST
		// and BSW become yes/no fields.
		switch (customFieldType) {
			case MLT:
			case SLT:
				return new TextField(key, label, table, true, pathList);
			case LIS:
			case CHK:
			case RAD:
			case COM:
				return new TextField(key, label, table, false, pathList);
			case NUM:
				return new NumberField(key, label, table, pathList);
			case BST:
			case BSW:
				return new YesNoField(key, label, table, pathList);
			case DAT:
				return new DayField(key, label, table, pathList);
			case DTM:
				return new DateTimeField(key, label, table, pathList);
			default:
				// Any other type gets no search field, so callers receive null and must handle it.
				return null;
		}
	}


	/**
	 * Where the values of a custom field are: the value table, its column referring to the person
	 * (ps.ID) and the custom field ID.
	 */
	public static class CustomFieldValueTable implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private final String tableName;
		private final String ownerColumn;
		/**
		 * An Object, so the same ID can be bound as a parameter by exists or concatenated, through
		 * its string form, by existsInline and select.
		 */
		private final Object customFieldID;

		public CustomFieldValueTable(String tableName, String ownerColumn, Object customFieldID) {
			this.tableName = tableName;
			this.ownerColumn = ownerColumn;
			this.customFieldID = customFieldID;
		}

		/**
		 * exists (select ... and (term)); the custom field ID is the first value.
		 */
		String exists(String term, List values) {
			// The ID is added before the caller appends the term's own values, because its ? comes
			// before the term in the returned SQL. Adding it later would shift every bind value by
			// one.
			values.add(customFieldID);
			return "exists (select cfv.ID from " + tableName + " cfv where cfv." + ownerColumn + " = ps.ID"
				+ " and cfv.FK_CUSTOM_FIELD = ? and (" + term + "))";
		}

		/**
		 * Like exists, with the custom field ID written into the SQL text.
		 */
		String existsInline(String term) {
			// Produces the same SQL as exists but touches no bind list, so the result holds no ?
			// for the field.
			return "exists (select cfv.ID from " + tableName + " cfv where cfv." + ownerColumn + " = ps.ID"
				+ " and cfv.FK_CUSTOM_FIELD = " + customFieldID + " and (" + term + "))";
		}

		/**
		 * The stored value as a sub-select; the field ID is written into the SQL text.
		 */
		String select(String valueExpression) {
			// Example: for table PARTICIPANT_CUSTOM_FIELD_VALUE, owner FK_PARTICIPANT and ID 42,
			// select("cfv.VALUE") gives (select cfv.VALUE from PARTICIPANT_CUSTOM_FIELD_VALUE cfv
			// where cfv.FK_PARTICIPANT = ps.ID and cfv.FK_CUSTOM_FIELD = 42).
			return "(select " + valueExpression + " from " + tableName + " cfv where cfv." + ownerColumn + " = ps.ID"
				+ " and cfv.FK_CUSTOM_FIELD = " + customFieldID + ")";
		}
	}


	/**
	 * A text custom field. The column cfv.VALUE given to the superclass only resolves inside the
	 * value-table sub-selects built here.
	 */
	private static class TextField extends StringSQLField {

		private static final long serialVersionUID = 1L;

		private final CustomFieldValueTable table;

		TextField(String key, I18NString label, CustomFieldValueTable table, boolean fuzzyComparable, List<SQLFieldPath> pathList) {
			super(key, "cfv.VALUE", true, true, fuzzyComparable, label, pathList);
			this.table = table;
		}

		@Override
		public String getSelectTerm(String language) {
			return table.select("cfv.VALUE");
		}

		@Override
		public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
			// The term's values are collected separately first. The term SQL must exist before
			// exists wraps it, yet the field ID has to come before those values in the list.
			// Result: values gets [field ID, term values...] in the order of the ? marks.
			List termValues = new java.util.ArrayList();
			String term = super.getWhereTerm("cfv.VALUE", value, sqlOperator, termValues);
			String sql = table.exists(term, values);
			values.addAll(termValues);
			return sql;
		}
	}


	/**
	 * Compares the stored text cast to numeric, in both the where term and the shown value.
	 */
	private static class NumberField extends NumberSQLField {

		private static final long serialVersionUID = 1L;

		private static final String VALUE = "cast(cfv.VALUE as numeric)";

		private final CustomFieldValueTable table;

		NumberField(String key, I18NString label, CustomFieldValueTable table, List<SQLFieldPath> pathList) {
			super(key, VALUE, true, true, label, pathList);
			this.table = table;
		}

		@Override
		public String getSelectTerm(String language) {
			return table.select(VALUE);
		}

		@Override
		protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
			List termValues = new java.util.ArrayList();
			// dbField is ignored and the cast expression is always compared. The bind order is
			// kept as in TextField: field ID first, then the term's values.
			String term = super.getWhereTerm(VALUE, value, sqlOperator, termValues);
			String sql = table.exists(term, values);
			values.addAll(termValues);
			return sql;
		}
	}


	/**
	 * Compares the stored text cast to date, with day precision taken from DaySQLField.
	 */
	private static class DayField extends DaySQLField {

		private static final long serialVersionUID = 1L;

		private static final String VALUE = "cast(cfv.VALUE as date)";

		private final CustomFieldValueTable table;

		DayField(String key, I18NString label, CustomFieldValueTable table, List<SQLFieldPath> pathList) {
			super(key, VALUE, true, true, label, pathList);
			this.table = table;
		}

		@Override
		public String getSelectTerm(String language) {
			return table.select(VALUE);
		}

		@Override
		protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
			List termValues = new java.util.ArrayList();
			// dbField is ignored in favour of the date cast; the field ID is still bound before
			// the term's values.
			String term = super.getWhereTerm(VALUE, value, sqlOperator, termValues);
			String sql = table.exists(term, values);
			values.addAll(termValues);
			return sql;
		}
	}


	/**
	 * Compares the stored text cast to timestamp, with second precision taken from SecondSQLField.
	 */
	private static class DateTimeField extends SecondSQLField {

		private static final long serialVersionUID = 1L;

		private static final String VALUE = "cast(cfv.VALUE as timestamp)";

		private final CustomFieldValueTable table;

		DateTimeField(String key, I18NString label, CustomFieldValueTable table, List<SQLFieldPath> pathList) {
			super(key, VALUE, true, true, label, pathList);
			this.table = table;
		}

		@Override
		public String getSelectTerm(String language) {
			return table.select(VALUE);
		}

		@Override
		protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
			List termValues = new java.util.ArrayList();
			// dbField is ignored in favour of the timestamp cast; the field ID is still bound
			// before the term's values.
			String term = super.getWhereTerm(VALUE, value, sqlOperator, termValues);
			String sql = table.exists(term, values);
			values.addAll(termValues);
			return sql;
		}
	}


	/**
	 * A yes/no field whose positive term holds when a value row's lowercased text is 'true' or
	 * '1'. Any other text, or no row at all, does not count as yes.
	 */
	private static class YesNoField extends BooleanSQLField {

		private static final long serialVersionUID = 1L;

		private final CustomFieldValueTable table;

		YesNoField(String key, I18NString label, CustomFieldValueTable table, List<SQLFieldPath> pathList) {
			super(key, null, true, true, label, pathList);
			this.table = table;
		}

		@Override
		protected String getPositiveWhereTerm(List values) {
			// Adds no bind values; existsInline writes the field ID into the SQL text.
			return table.existsInline("lower(cfv.VALUE) in ('true', '1')");
		}
	}
}
