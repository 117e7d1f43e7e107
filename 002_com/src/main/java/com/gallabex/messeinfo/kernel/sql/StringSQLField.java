/*
 * Describes a free-text search column and turns user input plus an operator into a SQL where
 * fragment with '?' placeholders, appending the bound values to the caller's list. The constructor
 * sets the allowed operators from fuzzyComparable, and getDefaultSQLOperator chooses the fuzzy
 * operator when fuzzy matching is allowed. processUserInput normalises input first, with case
 * folding and wildcard translation depending on the operator; blank input becomes an IS NULL or IS
 * NOT NULL test. Fuzzy matches rely on database functions such as lowerAscii, getEquality and
 * getSoundexKey.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.DBFunctions;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.TypeHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class StringSQLField extends AbstractSQLField {
	private static final long serialVersionUID = 1L;
	
	public static final String EMPTY_KEY = "";

	/**
	 * Set once in the constructor; it decides both the permitted operators and the default
	 * operator.
	 */
	protected boolean fuzzyComparable;
	/**
	 * Optional column or expression that FUZZY_LOWER_ASCII and FUZZY_REGEXP use in place of
	 * lowerAscii(dbField); when null, the column is wrapped in lowerAscii.
	 */
	protected String lowerAsciiDbField = null;

	private static final int NGRAMM_EQUALITY_THRESHOLD = 50;
	private static final int NGRAMM_EQUALITY_INDEX = 3;
	private static final String sqlNGrammHead = "getEquality(";
	/**
	 * Completes the trigram test as "getEquality(col, ?, 3, 2) >= 50", so one value is bound and
	 * the function's result must reach the threshold.
	 */
	private static final String sqlNGrammTail = ", ?, "+NGRAMM_EQUALITY_INDEX+", 2) >= "+NGRAMM_EQUALITY_THRESHOLD;

	public StringSQLField(String key, String[] dbFields, boolean selectable, boolean whereable,
			boolean fuzzyComparable, I18NString label, List<SQLFieldPath> pathList) {
		this.fuzzyComparable = fuzzyComparable;

		SQLOperator[] sqlOperators = null;
		// Fuzzy fields accept eight operators, while plain fields accept only EQUAL,
		// EQUAL_IGNORE_CASE and NOT_EQUAL.
		if (fuzzyComparable) {
			sqlOperators = new SQLOperator[] {
			        SQLOperator.EQUAL,
			        SQLOperator.EQUAL_IGNORE_CASE,
			        SQLOperator.NOT_EQUAL,
			        SQLOperator.FUZZY_IGNORE_CASE,
			        SQLOperator.FUZZY_LOWER_ASCII
			        , SQLOperator.FUZZY_REGEXP
			        , SQLOperator.FUZZY_SOUNDEX
			        , SQLOperator.FUZZY_TRIGRAMM};
		} else {
			sqlOperators = new SQLOperator[] {SQLOperator.EQUAL, SQLOperator.EQUAL_IGNORE_CASE, SQLOperator.NOT_EQUAL};
		}

		set(key, dbFields, selectable, whereable, sqlOperators, label, pathList, null);
	}

	public StringSQLField(String key, String dbField, boolean selectable, boolean whereable,
			boolean fuzzyComparable, I18NString primaryLabel, I18NString secondaryLabel, List<SQLFieldPath> pathList) {
		this(key, new String[] { dbField }, selectable, whereable,
		        fuzzyComparable,
		        new LanguageString(primaryLabel).append(" (").append(secondaryLabel).append(")"), pathList);
	}

	public StringSQLField(String key, String dbField, boolean selectable, boolean whereable,
			boolean fuzzyComparable, I18NString label, List<SQLFieldPath> pathList) {
		this(key, new String[] { dbField }, selectable, whereable,
		        fuzzyComparable,
		        label, pathList);
	}

	public String getLowerAsciiDbField() {
		return lowerAsciiDbField;
	}

	public void setLowerAsciiDbField(String dbField) {
		this.lowerAsciiDbField = dbField;
	}

	@Override
	public Class getParameterType() {
		return String.class;
	}

	@Override
	public String getSelectTerm(String language) {
		// Only the first column is selected, even when several dbFields were given.
		return dbFields[0];
	}

	public boolean isFuzzyComparable() {
		return fuzzyComparable;
	}

	@Override
	public SQLOperator getDefaultSQLOperator() {
		// Fuzzy fields default to the case-insensitive prefix search, and all other fields to
		// exact equality.
		if (fuzzyComparable) {
			return SQLOperator.FUZZY_IGNORE_CASE;
		} else {
			return SQLOperator.EQUAL;
		}
	}

	@Override
    protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sql = new StringBuilder(1024);

		// Lower-casing the input pairs with lower() on the column for EQUAL_IGNORE_CASE and
		// FUZZY_IGNORE_CASE; FUZZY_TRIGRAMM and FUZZY_ALL lower-case the input before lowerAscii.
		boolean toLowerCase = SQLOperator.EQUAL_IGNORE_CASE.equals(sqlOperator)
		        || SQLOperator.FUZZY_ALL.equals(sqlOperator)
		        || SQLOperator.FUZZY_IGNORE_CASE.equals(sqlOperator)
		        || SQLOperator.FUZZY_TRIGRAMM.equals(sqlOperator)
		        ;
		// Every fuzzy operator turns '*' into '%', and '?' or a newline into '_'; EQUAL,
		// EQUAL_IGNORE_CASE and NOT_EQUAL keep those characters literally.
		boolean replaceWildCards = SQLOperator.FUZZY_ALL.equals(sqlOperator)
		        || SQLOperator.FUZZY_IGNORE_CASE.equals(sqlOperator)
		        || SQLOperator.FUZZY_LOWER_ASCII.equals(sqlOperator)
		        || SQLOperator.FUZZY_REGEXP.equals(sqlOperator)
		        || SQLOperator.FUZZY_SOUNDEX.equals(sqlOperator)
		        || SQLOperator.FUZZY_TRIGRAMM.equals(sqlOperator)
		        ;
		String strValue = processUserInput(value, toLowerCase, replaceWildCards);

		// Blank input arrives here as null; for example, "  " with EQUAL gives "col is null", with
		// NOT_EQUAL gives "col is not null", and binds no parameter.
		if (strValue == null) {
			if (SQLOperator.EQUAL.equals(sqlOperator)
					|| SQLOperator.EQUAL_IGNORE_CASE.equals(sqlOperator)
					|| SQLOperator.FUZZY_ALL.equals(sqlOperator)
					|| SQLOperator.FUZZY_IGNORE_CASE.equals(sqlOperator)
			        || SQLOperator.FUZZY_LOWER_ASCII.equals(sqlOperator)
			        || SQLOperator.FUZZY_REGEXP.equals(sqlOperator)
			        || SQLOperator.FUZZY_SOUNDEX.equals(sqlOperator)
			        || SQLOperator.FUZZY_TRIGRAMM.equals(sqlOperator)
					) {
				sql.append(dbField);
				sql.append(" is null");
			} else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				sql.append(dbField);
				sql.append(" is not null");
			} else {
				String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
				I18NPattern message = new I18NPattern();
				message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
				message.add(" (");
				message.add(key);
				message.add(")");
				throw new InvalidValuesException(errorCode, message);
			}
		} else {

			// Each branch adds one value per '?' it writes, in the order the placeholders appear
			// in the fragment.
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				values.add(strValue);

				sql.append(dbField);
				sql.append(" is not null and ");
				sql.append(dbField);
				sql.append(" = ?");
			} else if (SQLOperator.EQUAL_IGNORE_CASE.equals(sqlOperator)) {
				values.add(strValue);

				sql.append(dbField);
				sql.append(" is not null and lower(");
				sql.append(dbField);
				sql.append(") = ?");
			} else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				values.add(strValue);
				sql.append(dbField);
				sql.append(" is null or ");
				sql.append(dbField);
				sql.append(" != ?");
			} else if (SQLOperator.FUZZY_LOWER_ASCII.equals(sqlOperator)) {
				// Two values are bound: the asterisk-wrapped value for the substring test, then
				// the bare value for the reverse test, which matches the input against a pattern
				// built from the column's lower-ASCII form.
				String lowerAsciiValue = DBFunctions.lowerAscii(strValue);

				values.add(DBHelper.getAsterisk() + lowerAsciiValue + DBHelper.getAsterisk());
				values.add(lowerAsciiValue);

				String lowerAssciiExpression = null;
				if (lowerAsciiDbField == null) {
					lowerAssciiExpression = "lowerAscii(" + dbField + ")";
				} else {
					lowerAssciiExpression = lowerAsciiDbField;
				}

				sql.append(dbField);
				sql.append(" is not null and ((");
				sql.append(lowerAssciiExpression);
				sql.append(" like ?)");

				sql.append(" or (? like '");
				sql.append(DBHelper.getAsterisk());
				sql.append("' || ");

				sql.append(lowerAssciiExpression);
				sql.append(" || '");
				sql.append(DBHelper.getAsterisk());
				sql.append("')");
				sql.append(")");
			} else if (SQLOperator.FUZZY_REGEXP.equals(sqlOperator)) {
				// Matches either the lower-cased input exactly against lower(col), or the
				// getRegExpPattern2 pattern against the lower-ASCII form with '~'; values receive
				// the lowered input first and the pattern second.
				String regExp = DBFunctions.getRegExpPattern2(strValue);

				String lowerAssciiExpression = null;
				if (lowerAsciiDbField == null) {
					lowerAssciiExpression = "lowerAscii(" + dbField + ")";
				} else {
					lowerAssciiExpression = lowerAsciiDbField;
				}

				String operator = " ~ ";

				sql.append('(');
				sql.append("lower(").append(dbField).append(")=?");
				values.add(strValue.toLowerCase());

				sql.append(") or (");
				sql.append(dbField);
				sql.append(" is not null and ");
				sql.append(lowerAssciiExpression);
				sql.append(operator);
				sql.append("?");
				values.add(regExp);
				sql.append(')');
			} else if (SQLOperator.FUZZY_SOUNDEX.equals(sqlOperator)) {
				// Binds nothing: the soundex key computed in Java is written into the SQL text and
				// compared with getSoundexKey on the column.
				sql.append(dbField);
				sql.append(" is not null and (getSoundexKey(");
				sql.append(dbField);
				sql.append(")='");
				sql.append(DBFunctions.getSoundexKey(strValue));
				sql.append("')");
			} else if (SQLOperator.FUZZY_TRIGRAMM.equals(sqlOperator)) {
				// add the first pattern for trigramm-equality

				values.add(DBFunctions.lowerAscii(strValue));
				sql.append(dbField);
				sql.append(" is not null and (");
				sql.append(sqlNGrammHead);
				sql.append(dbField);
				sql.append(sqlNGrammTail);
				sql.append(")");
			} else if (SQLOperator.FUZZY_ALL.equals(sqlOperator)) {
				// add the first pattern for trigramm-equality
				String primitiveValue = DBFunctions.lowerAscii(strValue);
				// Three values are bound in placeholder order: the lower-ASCII value for
				// getEquality, the wrapped value for the substring test, and the bare value for
				// the reverse pattern test; the soundex key is inlined.
				values.add(primitiveValue);
				values.add(DBHelper.getAsterisk() + primitiveValue + DBHelper.getAsterisk());
				values.add(primitiveValue);
				sql.append(dbField).append(" is not null and (");
				// Sound Equality
				sql.append("(getSoundexKey(").append(dbField).append(")='")
				        .append(DBFunctions.getSoundexKey(strValue)).append("'");
				// Trigram Equality
				sql.append(" or ");
				sql.append(sqlNGrammHead).append(dbField).append(sqlNGrammTail);
				// Substring case
				sql.append(" or ");
				sql.append("(primitive(").append(dbField).append(") like ?)");
				// Patterns
				sql.append(" or (? like '").append(DBHelper.getAsterisk()).append("' || ")
				        .append("primitive(").append(dbField).append(") || '").append(DBHelper.getAsterisk()).append("')");
				sql.append("))");
			} else if (SQLOperator.FUZZY_IGNORE_CASE.equals(sqlOperator)) {
				// Prefix search: for example, input "Mes*e" becomes "mes%e" followed by the
				// asterisk, compared against LOWER(col).
				values.add(strValue + DBHelper.getAsterisk());
				sql.append(dbField);
				sql.append(" is not null " +
						"and LOWER(");
				sql.append(dbField);
				sql.append(") like ?");
			} else {
				throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
			}
		}

		return sql.toString();
	}

	/**
	 * Keeps letters and digits (lower-cased on request); with replaceWildCards it maps '%' and '*'
	 * to '%', and '_', '?' and newline to '_'; it drops other control characters and trims the
	 * result. For example, "  Foo*Bar?\t" with both flags gives "foo%bar_"; null input, or input
	 * that is empty after trimming, gives null.
	 */
	public static String processUserInput(Object input, boolean toLowerCase, boolean replaceWildCards) {
		String result = null;

		if (input != null) {
			result = input.toString();

			StringBuilder sb = new StringBuilder(result.length());
			for (int i = 0; i < result.length(); i++) {
				char c = result.charAt(i);
				if (Character.isLetterOrDigit(c)) {
					if (toLowerCase) {
						sb.append(Character.toLowerCase(c));
					} else {
						sb.append(c);
					}
				} else {
					if (c == '%' || c == '*') {
						if (replaceWildCards) {
							sb.append('%');
						} else {
							sb.append(c);
						}
					} else if (c == '_' || c == '?' || c == '\n') {
						if (replaceWildCards) {
							sb.append('_');
						} else {
							sb.append(c);
						}
					} else if (!Character.isISOControl(c)) {
						sb.append(c);
					}
				}
			}

			// Trimming after filtering means input made only of spaces ends up null.
			result = sb.toString().trim();
			if (result.length() == 0) {
				result = null;
			}
		}

		return result;
	}

	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		String strValue = TypeHelper.toString(value);
		// Only an exactly empty string becomes null here; unlike processUserInput, whitespace is
		// neither trimmed nor filtered.
		if (strValue != null && strValue.length() == 0) {
			strValue = null;
		}
		return new SQLParameter(this, strValue, sqlOperator);
	}

	@Override
	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException {
		// JDBC getString returns null for SQL NULL, so a null column comes back as null.
		String value = rs.getString(columnIndex);
		return value;
	}
}
