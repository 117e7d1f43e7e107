package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that shows the total amount that a certain person has booked for this Programme Offering.
 */
public class ProgrammeOfferingAmountSQLField extends NumberSQLField {
	private static final long serialVersionUID = 1L;

	private Long programmeOfferingPK;


	public ProgrammeOfferingAmountSQLField(
		List<SQLFieldPath> pathList,
		Long programmeOfferingPK,
		I18NPattern programmeOfferingName
	) throws ErrorMessageException, RemoteException {
		// The PK in the id gives each offering its own column, e.g. PK 42 gives
		// "ProgrammeOfferingAmount_42". The label reads "<name> (Amount)".
		super(
			"ProgrammeOfferingAmount_" + programmeOfferingPK,
			null,
			true,
			false,
			new I18NPattern(programmeOfferingName).append(" (").append(KernelLabel.Amount).append(')'),
			pathList
		);

		this.programmeOfferingPK = programmeOfferingPK;
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sqlTerm = new StringBuilder(512);

		// Summe
		sqlTerm.append("select sum(pb.AMOUNT + pb.AMOUNT_ADD_1 + pb.AMOUNT_ADD_2 + pb.AMOUNT_CF)");

		// No CANCEL_TIME condition is applied here, so cancelled bookings still add to the sum. A
		// row with any NULL amount part drops out of the sum, and no matching row yields NULL, not
		// 0.
		sqlTerm.append(" from PROGRAMME_BOOKING pb, PROG_BOOK_BEN_RECIP pbbr");

		// PROGRAMME_BOOKING join PROG_BOOK_BEN_RECIP
		// nur die relevante PROGRAMME_OFFERING
		sqlTerm.append(" where pb.FK_PROGRAMME_OFFERING = ").append(programmeOfferingPK);
		// Join Condition
		sqlTerm.append(" and pb.ID = pbbr.FK_BOOKING");
		// PROG_BOOK_BEN_RECIP nur nicht gelöschte joinen
		sqlTerm.append(" and pbbr.DELETE_TIME is null");
		// Nur gebuchte Programme
		sqlTerm.append(" and pb.BOOK_TIME is not null");

		// Join zu PERSON_SUMMARY
		sqlTerm.append(" and pbbr.FK_RECIPIENT = ps.ID");

		return sqlTerm.toString();
	}

}
