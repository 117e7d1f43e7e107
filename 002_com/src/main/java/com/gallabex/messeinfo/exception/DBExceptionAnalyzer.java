package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.KernelMessages;

import java.sql.SQLException;
import java.util.Objects;

import org.hibernate.JDBCException;

/**
 * Analyzer for Database exceptions that produces following output:
 * 
 * Top Level Exception: javax.persistence.RollbackException
 *    Message: Error while committing the transaction
 *
 * JDBCException: org.hibernate.exception.GenericJDBCException
 *    Error Code: 0
 *    SQL State: null
 *    SQL: {call delete_user(?)}
 *    Message: could not execute statement
 *
 * SQLException: org.postgresql.util.PSQLException
 *    Error Code: 0
 *    SQL State: 23503
 *    Message: ERROR: ... violates foreign key constraint ...
 * 
 * This class can be used to behave specially on specific States, be it an internal state for
 * logging purposes or something to show to the user.<br/>
 * <br/> 
 * Currently the following errors from Postgres are recognised:<br/>
 * 
 * <table>
 * 	<tr> <th>ErrorCode</th>     <th>Message</th>                           </tr>
 * 	<tr> <td>23503</td>         <td>Foreign Key violation</td>             </tr>
 * 	<tr> <td>23505</td>         <td>Unique constraint violation</td>       </tr>
 * 		
 * </table>
 * 
 * 
 *
 */
public class DBExceptionAnalyzer {

	private boolean isDBException = false;

	private I18NString message;
	
	private String details;
	
	/** 
	 * SQLException or JDBCException, whatever is most precise, the last in the cause chain, if no other is present, the original
	 * 
	 *   This field is filled in the analyze method. */
	private Throwable rootException;
	
	private String sqlState;
	
	private String sql;
	
	public DBExceptionAnalyzer() {
	}
	
	/**
	 * Walks the cause chain of te and fills details, sqlState, sql and rootException. Returns true
	 * only if an org.hibernate.JDBCException was found.
	 */
	public boolean analyze(Throwable te) {
		// A null argument throws NullPointerException, so te is never null below.
		Objects.requireNonNull(te);

		// Starts as te, so getRootException() is not null even if te has no cause.
		rootException = te;
		
		StringBuilder detailsSB = new StringBuilder();

		detailsSB.append("Top Level Exception: ").append(te.getClass().getName());
		detailsSB.append("\n\tMessage: ").append(te.getLocalizedMessage());

		Throwable cause = te.getCause();

		JDBCException jdbcException = null;
		// Stops at the first JDBCException and looks no deeper. If there is none, rootException
		// ends up as the last cause in the chain.
		while (cause != null && jdbcException == null) {
			rootException = cause;
			if (cause instanceof JDBCException) {
				jdbcException = (JDBCException)cause;
			}
			else {
				// The cause only advances while nothing is found. A match ends the loop through
				// the jdbcException check.
				cause = cause.getCause();
			}
		}
		
		if (jdbcException != null) {

			isDBException = true;
			
			detailsSB.append("\n\nJDBCException: " + jdbcException.getClass().getName());
			detailsSB.append("\n\tError Code: " + jdbcException.getErrorCode());
			detailsSB.append("\n\tSQL State: " + jdbcException.getSQLState());
			detailsSB.append("\n\tSQL: " + jdbcException.getSQL());
			detailsSB.append("\n\tMessage: " + jdbcException.getLocalizedMessage());
			
			// sqlState and sql come from the JDBCException, not from the nested SQLExceptions.
			// getMessage() classifies the error by these two values only.
			sqlState = jdbcException.getSQLState();
			sql = jdbcException.getSQL();
			
			SQLException sqlException = jdbcException.getSQLException();
			// Follows the getNextException() chain, so rootException ends up as the last
			// SQLException in it.
			while (sqlException != null) {
				rootException = sqlException;
				
				detailsSB.append("\n\nSQLException: " + sqlException.getClass().getName());
				detailsSB.append("\n\tError Code: " + sqlException.getErrorCode());
				detailsSB.append("\n\tSQL State: " + sqlException.getSQLState());
				detailsSB.append("\n\tMessage: " + sqlException.getLocalizedMessage());

				sqlException = sqlException.getNextException();
			}
		}
		else {
			// details is still set, so getDetails() never returns null after analyze().
			detailsSB.append("\nCould not find any org.hibernate.JDBCException");
		}

		details = detailsSB.toString();
		
		return isDBException;
	}
	
	public boolean isDBException() {
		return isDBException;
	}
	
	public I18NString getMessage() {
		// Computed once and then cached. Before analyze() sqlState and sql are null, which gives
		// OperationFailed.
		if (message == null) {
			// SQL states are checked before the statement type. For example, an insert that fails
			// with 23505 gets the unique-constraint message, not ObjectCouldNotBeCreated.
			if ("23503".equals(sqlState)) {
				// FK constraint
				message = KernelMessages.ObjectCouldNotBeRemovedCauseReferenced;
			}
			else if ("23505".equals(sqlState)) {
				// unique constraint
				message = KernelMessages.ObjectCouldNotBeCreatedCausePKExists;
			}
			else if (isCreateStatement()) {
				message = KernelMessages.ObjectCouldNotBeCreated;
			}
			else if (isUpdateStatement()) {
				message = KernelMessages.ObjectCouldNotBeUpdated;
			}
			else if (isDeleteStatement()) {
				message = KernelMessages.ObjectCouldNotBeRemoved;
			}
			else {
				message = KernelMessages.OperationFailed;
			}
		}

		return message;
	}
	
	public String getDetails() {
		return details;
	}
	
	public Throwable  getRootException() {
		return rootException;
	}

	private boolean isCreateStatement() {
		// startsWith is case-sensitive. "INSERT ...", SQL with leading whitespace and "{call
		// delete_user(?)}" all fall through to OperationFailed unless the SQL state matches.
		if (sql != null && sql.startsWith("insert")) {
			return true;
		}
		return false;
	}

	private boolean isUpdateStatement() {
		if (sql != null && sql.startsWith("update")) {
			return true;
		}
		return false;
	}

	private boolean isDeleteStatement() {
		if (sql != null && sql.startsWith("delete")) {
			return true;
		}
		return false;
	}
}
