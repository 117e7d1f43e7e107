/*
 * Builds a parameterised SQL condition that matches a person row when that person has a booked,
 * uncancelled and undeleted entry in EXT_PROG_BOOK_BEN_RECIP whose FK_TYPE equals the given ID.
 * The checks and parameter handling match those of the programme point field, and only the
 * compared column differs. With EQUAL the term is "exists (...)", and with NOT_EQUAL it becomes
 * "not exists (...)".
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
 * Searches for Persons that are booked on a Program Point of a particular
 * Type
 */
public class HasProgrammePointTypeSQLField extends LongIDSQLField  {

    private static final long serialVersionUID = 3L;

    public static final String KEY = "hasProgrammePointType";

    public HasProgrammePointTypeSQLField(List<SQLFieldPath> tableJoinList) {

        super(
                KEY,
                null,
                false,
                true,
                ParticipantLabel.HasProgrammePointType,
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

        // One value is appended for the one '?' at FK_TYPE; for example, type ID 3 with EQUAL
        // matches persons holding any active booking of type 3.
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
        sqlTerm.append(" and BOOK_TIME is not null");
    	sqlTerm.append(" and CANCEL_TIME is null");
		sqlTerm.append(" and DELETE_TIME is null");
        // FK_TYPE is read straight from EXT_PROG_BOOK_BEN_RECIP without a join, so the type must
        // be a column of that table.
        sqlTerm.append(" and FK_TYPE=?)");

        return sqlTerm.toString();
    }
}
