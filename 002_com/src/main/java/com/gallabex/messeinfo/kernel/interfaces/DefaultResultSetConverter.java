/*
 * Copies each remaining row of a JDBC result set into a list of column values in column order,
 * keeping rows in result order; a result with no rows gives an empty list.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DefaultResultSetConverter implements Serializable, ResultSetConverter<List<List<Object>>> {
	private static final long serialVersionUID = 1L;

	@Override
	public List<List<Object>> convert(final ResultSet rs) throws SQLException {
		List<List<Object>> recordList = new ArrayList<List<Object>>();

		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();

		while( rs.next() ) {
			List<Object> record = new ArrayList<Object>();
			recordList.add(record);

			for (int i = 0; i < columnCount; i++) {
				// JDBC columns are numbered from 1, so loop index i reads column i + 1.
				Object value = rs.getObject(i + 1);
				record.add(value);
			}
		}

		return recordList;
	}
}
