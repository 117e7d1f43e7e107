package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * SQLField to expose "Registration Amount" to SQL. "Registration Amount" is the sum of the booking amounts of the
 * person for all Programme Offerings whose Programme Point is marked as "Registration".
 * <p>
 * Cancelled bookings ignored.
 */
public class RegistrationAmountSQLField extends NumberSQLField {
	/**
	 * Like the other booking fields, this needs ps to be the PERSON_SUMMARY alias of the outer
	 * query.
	 */
	private static final long serialVersionUID = 1L;

	public RegistrationAmountSQLField(List<SQLFieldPath> pathList) {
		super(
			"registrationAmount",
			null,
			true,
			false,
			ParticipantLabel.RegistrationAmount,
			pathList
		);
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sqlTerm = new StringBuilder();

		// The result has the form <substitution function>((select ...), 0), so a person with no
		// matching bookings gets 0 instead of NULL.
		sqlTerm.append( DBHelper.getNullValueSubstitutionFunction() );
		sqlTerm.append("(");


		// =========================================================================================================
		String subSelect = "select sum(pb.amount + pb.amount_add_1 + pb.amount_add_2)"
		+ " from PROGRAMME_BOOKING pb, PROGRAMME_OFFERING po, PROGRAMME_POINT pp, PROG_BOOK_BEN_RECIP pbbr"
			// JOIN BOOKING WITH OFFERING
		+ " where pb.FK_PROGRAMME_OFFERING = po.ID"
			// JOIN PROGRAMME_POINT WITH OFFERING
		+ " and pp.ID = po.FK_PROGRAMME_POINT"
			// JOIN PROGRAMME_BOOKING WITH PROG_BOOK_BEN_RECIP
		+ " and pb.ID = pbbr.FK_BOOKING"
			// ONLY JOIN NON DELETED PROG_BOOK_BEN_RECIP
		+ " and pbbr.DELETE_TIME is null"
			// ONLY CALCULATE BOOKED PROGRAMME POINTS
		+ " and pb.BOOK_TIME is not null"
			// ONLY CALCULATE NOT CANCELLED BOOKINGS
		+ " and pb.CANCEL_TIME is null"
			// JOIN PERSON_SUMMARY WITH RECIPIENT OF BOOKING
		+ " and pbbr.FK_RECIPIENT = ps.ID"
		+ " and pp.REGISTRATION";

		// The inner parentheses make the select a scalar argument. This sum leaves out AMOUNT_CF,
		// and pp.REGISTRATION is tested as a boolean on its own.
		sqlTerm.append("(");
		sqlTerm.append( subSelect );
		sqlTerm.append("), 0)");


		return sqlTerm.toString();
	}
}
