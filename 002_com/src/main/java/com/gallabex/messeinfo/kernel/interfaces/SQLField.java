/*
 * Contract each search field implements. A caller uses getSQLOperators, getValues and
 * getParameterType to build the search form, asks getWhereTerm and getSelectTerm for SQL
 * fragments, reads each result with getValueFromResultSet, and, when hasExtendedData is true,
 * passes the value to getExtendedData for display. Implementations may nest another field's term,
 * as InvoiceStringSQLField wraps the base term in an exists subquery.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * A search criterion and result column. It produces the PostgreSQL fragments for the select list
 * and the where clause of a search over persons (alias ps). Where terms take their values as
 * parameters: each ? of a term gets the value added to the list at the same position.
 */
public interface SQLField extends Serializable {

	public String getKey();

	public I18NString getLabel();

	/**
	 * The paths under which the field is shown.
	 */
	public List<SQLFieldPath> getPathList();

	public boolean isSelectable();

	public boolean isWhereable();

	public SQLOperator[] getSQLOperators();

	public SQLOperator getDefaultSQLOperator();

	public Class getParameterType();

	/**
	 * The value offered for selection, keyed by the value that is searched for. Null when any value
	 * may be entered.
	 */
	public Map getValues();

	public void clearValues();

	/**
	 * The select term is built per language, though MaxReminderStateSQLField and
	 * InvoiceStringSQLField ignore it.
	 */
	public String getSelectTerm(String language);

	/**
	 * @param values receives one value per ? of the returned term, in order
	 */
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException;

	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException;

	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException;

	/**
	 * True when the value read for this field is turned into display data by getExtendedData.
	 */
	public boolean hasExtendedData();

	public Object getExtendedData(Object value) throws ErrorMessageException;
}
