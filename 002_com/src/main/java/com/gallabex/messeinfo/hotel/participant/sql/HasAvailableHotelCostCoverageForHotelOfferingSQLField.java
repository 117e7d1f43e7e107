/*
 * Builds the WHERE fragment that matches participants with an available hotel cost coverage,
 * meaning one with a night count and an offering but no booking. By default it also requires that
 * the coverage points at the searched offering ID. EQUAL and NOT_EQUAL are the only accepted
 * operators; NOT_EQUAL negates the whole term. A NO_KEY value instead negates the availability
 * conditions and binds nothing. Any other value is appended to values to fill the single ?
 * placeholder.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

public class HasAvailableHotelCostCoverageForHotelOfferingSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasAvailableHotelCostCoverageForHotelOffering";

	public HasAvailableHotelCostCoverageForHotelOfferingSQLField(List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, false, true, HotelLabel.HasAvailableHotelCostCoverageForHotelOffering, pathList);

	}

	@Override
	public String getWhereTerm(final Object value, SQLOperator sqlOperator, final List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		StringBuilder sqlTerm = new StringBuilder();

		// The operator prefix opens first and closes last, so it encloses the NO_KEY negation when
		// both apply.
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append("not(");
		}
		else if (!sqlOperator.equals(SQLOperator.EQUAL)){
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// insert "not (" if the value is NO_KEY
		final boolean noKey = value.equals(NO_KEY);
		if (noKey) {
			sqlTerm.append("not (");
		}

		sqlTerm.append("HOTEL_COST_COVERAGE_BOOKING_ID is null");
		sqlTerm.append(" and HOTEL_COST_COVERAGE_NUMBER_OF_NIGHTS is not null");
		sqlTerm.append(" and HOTEL_COST_COVERAGE_OFFERING_ID is not null");
		if (noKey) {
			sqlTerm.append(")");
		}
		else {
			sqlTerm.append(" and (");
			// Selecting ho.ID compares the stored offering ID with the value only when that
			// offering exists in HOTEL_OFFERING; a dangling ID yields null, and the comparison is
			// not true.
			sqlTerm.append(" select ho.ID");
			sqlTerm.append(" from HOTEL_OFFERING ho");
			sqlTerm.append(" where ho.ID = ps.HOTEL_COST_COVERAGE_OFFERING_ID");
			sqlTerm.append(" ");
			sqlTerm.append(" ) = ?");
		}

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append(")");
		}

		// add search term to value list
		if (!noKey) {
			values.add(value);
		}

		// One value has been added per ? in the term (none for NO_KEY).
		return sqlTerm.toString();
	}

}
