/*
 * Builds a parameterised SQL condition that matches a person row when that person has at least one
 * entry in EXT_PROG_BOOK_BEN_RECIP for a given programme point that is not booked, not cancelled
 * and not deleted but holds a waiting-list position. getWhereTerm first rejects a null operator or
 * value, then adds the programme point ID to the caller's parameter list for the term's single
 * placeholder. It prefixes the exists test with "not" when the operator is NOT_EQUAL.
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
 * Searches for Persons that are booked on a particular Program Point and are on
 * the waiting list.
 */
public class HasProgrammePointOnWaitListSQLField extends LongIDSQLField  {

    private static final long serialVersionUID = 3L;

    public static final String KEY = "hasProgrammePointOnWaitList";

    public HasProgrammePointOnWaitListSQLField(List<SQLFieldPath> tableJoinList) {

        super(
                KEY,
                null,
                false,
                true,
                ParticipantLabel.HasProgrammePointOnWaitList,
                tableJoinList);

    }
    @Override
    public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

        // Only EQUAL and NOT_EQUAL are accepted further down, and a null operator fails here
        // before anything is added to values.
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

        // This value binds to the one '?' in the returned term, so the caller must bind values in
        // list order; for example, value 17 with NOT_EQUAL gives "not exists (select FK_BOOKING
        // ... and FK_PROGRAMME_POINT=?)" and appends 17.
        values.add(value);

        StringBuilder sqlTerm = new StringBuilder(200);

        if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
            sqlTerm.append("not ");
        } else 	if (SQLOperator.EQUAL.equals(sqlOperator)) {
            // nothing
        } else {
            throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
        }

        // not booked, not cancelled, not deleted, but with a waiting list position
        sqlTerm.append("exists (select FK_BOOKING");
        sqlTerm.append(" from EXT_PROG_BOOK_BEN_RECIP");
        // ps.ID refers to the enclosing query, which must expose the person table under the alias
        // ps.
        sqlTerm.append(" where FK_RECIPIENT = ps.ID");
        sqlTerm.append(" and BOOK_TIME is null");
        sqlTerm.append(" and CANCEL_TIME is null");
        sqlTerm.append(" and DELETE_TIME is null");
        sqlTerm.append(" and WAIT_POSITION is not null");
        sqlTerm.append(" and FK_PROGRAMME_POINT=?)");

        return sqlTerm.toString();
    }
}
