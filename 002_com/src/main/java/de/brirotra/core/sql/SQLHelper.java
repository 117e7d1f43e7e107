/*
 * Reads a long column of a JDBC row and returns null instead of 0 when the column holds SQL NULL.
 */
package de.brirotra.core.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads columns of a JDBC result with SQL NULL as null.
 */
public class SQLHelper {

	/**
	 * The column as Long, or null for SQL NULL.
	 */
	public static Long getLong(ResultSet rs, int columnIndex) throws SQLException {
		long value = rs.getLong(columnIndex);
		return rs.wasNull() ? null : Long.valueOf(value);
	}
}
