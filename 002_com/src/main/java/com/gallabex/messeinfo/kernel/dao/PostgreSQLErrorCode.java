package com.gallabex.messeinfo.kernel.dao;

/**
 * <pre>
 * Codes of errors that can occur with PostgreSQL database
 * </pre>
 *
 */
public class PostgreSQLErrorCode {

	/**
	 * SQLSTATE for a foreign key violation, held as an int rather than as the five-character
	 * string JDBC reports.
	 */
	public static final int FOREIGN_KEY_VIOLATION = 23503;
}
