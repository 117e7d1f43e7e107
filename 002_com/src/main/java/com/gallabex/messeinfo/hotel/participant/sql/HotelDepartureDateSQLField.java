/*
 * Exposes a recipient's latest departure date over active hotel bookings as a day field that can
 * be selected and filtered by comparison. The same correlated subquery serves as the select term
 * and as the left side of every where condition.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

public class HotelDepartureDateSQLField extends DaySQLField {

    private static final long serialVersionUID = 1L;


    /**
     * The subquery correlates on ps.ID, so the surrounding query must alias the recipient table as
     * ps. It skips deleted recipient links and cancelled bookings. With no such booking, max
     * yields null, and in SQL no comparison against null is true, so that recipient matches no
     * filter.
     */
    final static String SQL = "(select max(hb.DEPARTURE)"
        + " from HOTEL_BOOKING hb"
        + " join HOTEL_BOOK_BEN_RECIP hbbr on hb.ID = hbbr.FK_BOOKING"
        + " where hbbr.FK_RECIPIENT = ps.ID"
        + " and hbbr.DELETE_TIME is null"
        + " and hb.CANCEL_TIME is null)";


    public HotelDepartureDateSQLField(List<SQLFieldPath> pathList) {
        super(
            "hotelDepartureDate",
            "ps.ID",
            true,
            true,
            HotelLabel.HotelDepartureDate_latest,
            pathList
        );
        // Only these five comparison operators are offered for this field.
        this.sqlOperators = new SQLOperator[] { SQLOperator.EQUAL, SQLOperator.GREATER, SQLOperator.GREATER_OR_EQUAL, SQLOperator.LESS, SQLOperator.LESS_OR_EQUAL };
    }


    @Override
    public String getSelectTerm(String language) {
        return SQL;
    }


    @Override
    public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
        Objects.requireNonNull(sqlOperator);
        // A missing value is rejected with an error that names this field's key, rather than
        // producing a comparison against null.
        if (value == null) {
            String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
            I18NPattern message = new I18NPattern();
            message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
            message.add(" (");
            message.add(this.key);
            message.add(")");
            throw new InvalidValuesException(errorCode, message);
        }
        return super.getWhereTerm(SQL, value, sqlOperator, values);
    }

}
