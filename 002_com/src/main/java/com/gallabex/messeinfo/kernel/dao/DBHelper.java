package com.gallabex.messeinfo.kernel.dao;

import jakarta.persistence.EntityExistsException;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.Set;

/**
 * Class that provides helper methods to countersign the differences between the databases.
 */
public class DBHelper {

	private static final String FIELD_DELIMITER = "";

	/**
	 * PostgreSQL spellings handed out by the getters below, so query builders get the null
	 * substitution function, the aggregate function, the wildcard and the lock mode from one
	 * place.
	 */
	private static String nullValueSubstitutionFunction = "coalesce";
	private static String stringAggregateFunction = "string_agg";
	private static String asterisk = "%";
	private static String lockMode = "share row exclusive";


	/**
	 * Gets date part of given timestamp value.
	 *
	 * @param timestampValue
	 * @return sql query fragment for truncating timestamp to date
	 */
	public static String getTruncTimestampToDateFunction(final String timestampValue) {
		// timestampValue goes into the SQL as given, so it must be a column or an already quoted
		// literal. For "E.STARTTIME" the result is "date_trunc('day', cast(E.STARTTIME as
		// timestamp))". That value is a timestamp at midnight, not a date.
		StringBuilder sb = new StringBuilder(128);
		sb.append("date_trunc('day', cast(")
			.append(timestampValue).append(" as timestamp))");
		return sb.toString();
	}


	/**
	 * Unlike getTruncTimestampToDateFunction, this adds no SQL around the argument, so dateValue
	 * must already be a date expression.
	 */
	@Deprecated
	public static String getTruncDateToDateFunction(final String dateValue) {
		return dateValue;
	}


	/**
	 * Gets database specific null value substitution function.
	 *
	 * @return function name for substituting null values.
	 */
	public static String getNullValueSubstitutionFunction() {
		return nullValueSubstitutionFunction;
	}


	/**
	 * Name of the PostgreSQL aggregate that getStringAggregateExpression uses to join several
	 * values into one string.
	 */
	public static String getStringAggregateFunction() {
		return stringAggregateFunction;
	}


	/**
	 * Gets database specific asterisk character.
	 *
	 * @return asterisk character.
	 */
	public static String getAsterisk() {
		// Despite the method name, the value is "%", the SQL LIKE wildcard.
		return asterisk;		
	}


	/**
	 * Gets database specific lock mode for transaction scoped locks.
	 *
	 * @return lock mode.
	 */
	public static String getLockMode() {
		// A PostgreSQL table lock mode name. This mode conflicts with itself, so two transactions
		// taking it on the same table run one after the other.
		return lockMode;
	}


	/**
	 * Generate a database specific case statement.
	 * Sample usage:
	 * <code>
	 * DBHelper.getCaseStatement("HANDLING.EMPLOYEEPK", "null", "':'", "'('||HANDLING.PERSONKEY||')'")
	 * </code>
	 * renders
     * <code>
	 *  (case when (HANDLING.EMPLOYEEPK) is null then (':') else ('('||HANDLING.PERSONKEY||')') end)
	 * </code>
	 *
	 * @param caseExpression the case expression
	 * @param whenExpression the when expression
	 * @param thenExpression the then expression
	 * @param elseExpression the else expression
	 * @return
	 */
	public static String getCaseStatement(String caseExpression, String whenExpression, String thenExpression, String elseExpression) {
		// A null or "null" when value (trimmed, any case) switches to the searched form "case when
		// (x) is null". The simple form compares with =, and x = null is never true. All four
		// expressions go into the SQL verbatim, so string literals must carry their own quotes, as
		// "':'" does in the sample above.
		StringBuilder caseStatement = new StringBuilder();
    
		// We only want to use the "when" part if it's a NOT NULL value
		if (whenExpression == null || whenExpression.toLowerCase().trim().equals("null")) {
			caseStatement.append("(case when (");
			caseStatement.append(caseExpression);
			caseStatement.append(") is null then (");
			caseStatement.append(thenExpression);
			caseStatement.append(")");
		}
		else {
			caseStatement.append("(case (");
			caseStatement.append(caseExpression);
			caseStatement.append(") when (");
			caseStatement.append(whenExpression);
			caseStatement.append(") then (");
			caseStatement.append(thenExpression);
			caseStatement.append(")");
		}
    
		// Without an else, rows that match no branch yield SQL NULL.
		if (elseExpression != null) {
			caseStatement.append(" else (");
			caseStatement.append(elseExpression);
			caseStatement.append(")");
		}
		caseStatement.append(" end)");
    
		return caseStatement.toString();
	}


	/**
	 * Generate a database specific case statement.
	 * Sample usage:
	 * <code>
	 * DBHelper.getCaseStatement("RTDLY.ATTENDANCEID", new String[]{"NULL", "1"}, new String[]{"1", "2"}, "0")
	 * </code>
	 * renders
     * <code>
	 *  (case  when (RTDLY.ATTENDANCEID) is null then (1) when (RTDLY.ATTENDANCEID) = (1) then (2) else (0) end)
	 * </code>
	 *
	 * @param caseExpression the case expression
	 * @param whenExpressions an array of whenExpressions, must be the same size as thenExpressions
	 * @param thenExpressions  an array of thenExpressions, must be the same size as whenExpressions
	 * @param elseExpression the else expression
	 * @return the sql fragment
	 */
	public static String getCaseStatement(String caseExpression, String[] whenExpressions, String[] thenExpressions, String elseExpression) {
		// Every branch repeats caseExpression in searched form, so null tests and value tests can
		// be mixed in one statement. The loop runs over whenExpressions. A shorter thenExpressions
		// throws ArrayIndexOutOfBoundsException, and extra then values are ignored. SQL CASE needs
		// at least one WHEN, so pass at least one when expression.
		StringBuilder caseStatement = new StringBuilder();
    
		// We only want to use the "when" part if it's a NOT NULL value
		caseStatement.append("(case ");
		for (int i = 0; i < whenExpressions.length; i++) {
			caseStatement.append(" when (");
			caseStatement.append(caseExpression);
			caseStatement.append(")");
			// Same null rule as the single-when variant: null, or "null" in any case and spacing,
			// becomes an is null test.
			if (whenExpressions[i] == null || whenExpressions[i].toLowerCase().trim().equals("null")) {
				caseStatement.append(" is null");
			}
			else {
				caseStatement.append(" = (");
				caseStatement.append(whenExpressions[i]);
				caseStatement.append(")");
			}
			caseStatement.append(" then (");
			caseStatement.append(thenExpressions[i]);
			caseStatement.append(")");
		}
    
		if (elseExpression != null) {
			caseStatement.append(" else (");
			caseStatement.append(elseExpression);
			caseStatement.append(")");
		}
		caseStatement.append(" end)");
    
		return caseStatement.toString();
	}


	/**
	 * 
	 * @return the maximum allowed length for a field/label in select statements.
	 */
	public static int getMaxLabellength() {
		return 500;
	}


	/**
	 * 
	 * @return the maximum allowed number of parameters in an SQL query
	 */
	public static int getMaxParameter() {
		return 1000;
	}


	/**
	 * Gets the field delimiter needed for multi-value report fields.
	 * 
	 * @return the field delimiter
	 */
	public static String getFieldDelimiter() {
		return FIELD_DELIMITER;
	}

	
	/**
	 * 
	 * @return the provider specific implementation of the string lower function.
	 */
	public static String lowerFunction() {
		return "lower";
	}


	/**
	 * 
	 * @return the provider specific implementation for the string value returned by columns.
	 */
	public static String getStringFunction() {
		return "getString";
	}


	/**
	 * Builds "select string_agg([distinct ]value, ', ' order by orderBy) from ... where ...".
	 * fromClause and whereClause are appended after a space exactly as given, so each must carry
	 * its own from or where keyword. For a distinct aggregate, PostgreSQL requires the order by
	 * expression to appear in the argument, so with distinct pass the same field as valueFieldName
	 * and orderByFieldName. Example: (false, "P.NAME", "from PERSON P", "where P.ID = 1",
	 * "P.NAME") gives "select string_agg(P.NAME, ', ' order by P.NAME) from PERSON P where P.ID =
	 * 1".
	 */
	public static String getStringAggregateExpression(final boolean distinct, final String valueFieldName, final String fromClause, final String whereClause, final String orderByFieldName) {
		final StringBuilder sql = new StringBuilder();
		sql.append("select ");
		sql.append(DBHelper.getStringAggregateFunction());
		sql.append("(");
		if (distinct) {
			sql.append("distinct ");
		}
		sql.append(valueFieldName);
		sql.append(", ', ' order by ");
		sql.append(orderByFieldName);
		sql.append(")");
		sql.append(" ").append(fromClause);
		sql.append(" ").append(whereClause);
		return sql.toString();
	}


	/**
	 * Retrieve the text representation of a date field, for output.
	 * 
	 * @param dateField
	 * @return
	 */
	public static String getDateToCharExpression(String dateField) {
		StringBuilder sql = new StringBuilder();
		// Output is a two-digit day, a two-digit month and a four-digit year, joined by dots,
		// independent of the database locale.
		sql.append("to_char(").append(dateField).append(", 'DD.MM.YYYY')");
		return sql.toString();
	}


	/**
	 * <pre>
	 * Checks if a EntityExistsException is actually caused by a violation of the given constraint.
	 *
	 * This method retrieves the relevant ConstraintViolationExceptions and extracts their constraint names. If a name
	 * of a ConstraintViolationException is equal to the given constraintName, the methods returns true, otherwise false.
	 * </pre>
	 * @param eee
	 * 			the EntityExistsException
	 * @param constraintName
	 * 			the name of the constraint to test
	 * @return
	 * 			true if check for key constraint violation for given entity is about given constraint name, otherwise false
	 */
	public static boolean isViolatingConstraint(final EntityExistsException eee, final String constraintName) {
		// Only the direct cause is checked, so a ConstraintViolationException wrapped deeper gives
		// false. The match is made against the simple name of the violated constraint's annotation
		// type, ignoring case, so "notnull" matches @NotNull. It is not a database constraint
		// name. constraintName must not be null once at least one violation is present.
		boolean isViolatingConstraint = false;

		Throwable cause = eee.getCause();
		if (cause instanceof ConstraintViolationException) {
			ConstraintViolationException cve = (ConstraintViolationException) cause;

			Set<ConstraintViolation<?>> constraintViolations = cve.getConstraintViolations();
			for (ConstraintViolation<?> cv : constraintViolations) {
				String cvConstraintName = cv.getConstraintDescriptor().getAnnotation().annotationType().getSimpleName();

				if ( constraintName.equalsIgnoreCase(cvConstraintName) ) {
					isViolatingConstraint = true;
					break;
				}
			}
		}

		return isViolatingConstraint;
	}

}
