/*
 * Builds a parameterised SQL condition that matches a person row when that person has at least one
 * booked, uncancelled and undeleted entry in EXT_PROG_BOOK_BEN_RECIP for a given programme point
 * ID. A null operator or value is rejected before the ID is added to the caller's parameter list.
 * NOT_EQUAL turns the exists test into "not exists", and any operator other than EQUAL or
 * NOT_EQUAL throws.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * Searches for Persons that are booked on a particular Program Point
 */
public class HasProgrammePointSQLField extends LongIDSQLField  {

    private static final long serialVersionUID = 3L;

    public static final String KEY = "hasProgrammePoint";

    public HasProgrammePointSQLField(List<SQLFieldPath> tableJoinList) {

        super(
                KEY,
                null,
                false,
                true,
                ParticipantLabel.HasProgrammePoint,
                tableJoinList);

    }
    @Override
    public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

        if (sqlOperator == null) {
            throw new IllegalArgumentException("sqlOperator == null");
        }

        if (value == null) {
            String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

            I18NPattern message = new I18NPattern();
            message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
            message.add(" (");
            message.add(this.key);
            message.add(")");
            throw new InvalidValuesException(errorCode, message);
        }

        // The ID fills the single '?' at FK_PROGRAMME_POINT, so the position of this entry in
        // values must line up with the placeholder order of the whole query.
        values.add(value);

        StringBuilder sqlTerm = new StringBuilder(200);

        if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
            sqlTerm.append("not ");
        } else 	if (SQLOperator.EQUAL.equals(sqlOperator)) {
            // nothing
        } else {
            throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
        }

        // booked, not cancelled and not deleted
        sqlTerm.append("exists (select FK_BOOKING");
        sqlTerm.append(" from EXT_PROG_BOOK_BEN_RECIP");
        sqlTerm.append(" where FK_RECIPIENT = ps.ID");
        // A non-null BOOK_TIME is what separates these rows from waiting-list rows, which have
        // BOOK_TIME null and a WAIT_POSITION.
        sqlTerm.append(" and BOOK_TIME is not null");
    	sqlTerm.append(" and CANCEL_TIME is null");
		sqlTerm.append(" and DELETE_TIME is null");
        sqlTerm.append(" and FK_PROGRAMME_POINT=?)");

        return sqlTerm.toString();
    }
}
