/*
 * Converts a JDBC ResultSet into a value of type T, throwing SQLException or ErrorMessageException
 * on failure.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetConverter<T>
{
	T convert(ResultSet rs) throws SQLException, ErrorMessageException;
}
