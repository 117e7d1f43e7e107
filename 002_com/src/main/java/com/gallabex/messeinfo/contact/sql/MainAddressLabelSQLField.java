/*
 * Builds a PostgreSQL select expression that joins address parts into a label of several lines.
 * The column prefix given at construction chooses which address is used. The office country
 * decides whether the country line appears.
 */
package com.gallabex.messeinfo.contact.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * The postal label of the main address, one line per part: organisation, name, street, zip and
 * city, and the country when it differs from the country of the organising office. Select only.
 */
public class MainAddressLabelSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * "MAIN_" or "INV_", placed before every address column name; FIRST_NAME and LAST_NAME are
	 * used without it.
	 */
	private final String columnPrefix;

	private final String officeCountryPK;

	private final String language;


	public MainAddressLabelSQLField(List<SQLFieldPath> pathList, String officeCountryPK, String language) {
		this("mainAddressLabel", "MAIN_", ContactLabel.AddressLabel, pathList, officeCountryPK, language);
	}


	protected MainAddressLabelSQLField(String key, String columnPrefix, I18NString label, List<SQLFieldPath> pathList,
			String officeCountryPK, String language) {
		// The column is null because the whole term is built in getSelectTerm.
		super(key, (String) null, true, false, false, label, pathList);
		this.columnPrefix = columnPrefix;
		this.officeCountryPK = officeCountryPK;
		this.language = language;
	}


	public String getLanguage() {
		return language;
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sql = new StringBuilder(512);
		sql.append("concat_ws(E'\\n'");
		// nullif turns an empty string into null, and concat_ws skips nulls, so an empty part
		// leaves no blank line.
		sql.append(", nullif(").append(columnPrefix).append("ORGANISATION, '')");
		sql.append(", nullif(trim(concat_ws(' ', FIRST_NAME, LAST_NAME)), '')");
		sql.append(", nullif(").append(columnPrefix).append("STREET, '')");
		sql.append(", nullif(trim(concat_ws(' ', ").append(columnPrefix).append("ZIP, ").append(columnPrefix).append("CITY)), '')");
		// With office country "DE", an address whose FK_COUNTRY is "AT" gets its country name
		// line, and one with "DE" gets none. With no office country, any non-null country shows.
		sql.append(", case when ").append(columnPrefix).append("FK_COUNTRY is distinct from ");
		if (officeCountryPK == null) {
			sql.append("null");
		}
		else {
			// Doubling each single quote keeps officeCountryPK inside one SQL string literal.
			sql.append('\'').append(officeCountryPK.replace("'", "''")).append('\'');
		}
		sql.append(" then ").append(columnPrefix).append("COUNTRY_NAME end");
		sql.append(")");
		return sql.toString();
	}
}
