package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that shows how often a certain person has booked a certain Programme Offering.
 */
public class ProgrammeOfferingQuantitySQLField extends IntegerSQLField {
	/**
	 * The select uses alias ps without declaring it, so it must be embedded in an outer query over
	 * PERSON_SUMMARY aliased as ps.
	 */
	private static final long serialVersionUID = 1L;

	private Long programmeOfferingPK;


	public ProgrammeOfferingQuantitySQLField(
		List<SQLFieldPath> pathList,
		Long programmeOfferingPK,
		I18NPattern programmeOfferingName
	) throws ErrorMessageException, RemoteException {
		// The PK in the id keeps one column per offering, e.g. "ProgrammeOfferingQuantity_42". A
		// null PK gives "_null" and a where clause that matches no row.
		super(
			"ProgrammeOfferingQuantity_" + programmeOfferingPK,
			null,
			true,
			false,
			new I18NPattern(programmeOfferingName).append(" (").append(KernelLabel.Quantity).append(')'),
			pathList
		);

		this.programmeOfferingPK = programmeOfferingPK;
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sqlTerm = new StringBuilder();

		// count
		sqlTerm.append("select count(*)");

		// count(*) counts joined rows of live, booked, not cancelled bookings for this person, and
		// gives 0, never NULL, when none match.
		sqlTerm.append(" from PROGRAMME_BOOKING pb, PROG_BOOK_BEN_RECIP pbbr");

		// PROGRAMME_BOOKING join PROG_BOOK_BEN_RECIP
		// nur die relevante PROGRAMME_OFFERING
		sqlTerm.append(" where pb.FK_PROGRAMME_OFFERING=").append(programmeOfferingPK);
		// PROGRAMME_BOOKING und PROG_BOOK_BEN_RECIP zusammen
		sqlTerm.append(" and pb.ID = pbbr.FK_BOOKING");
		// PROG_BOOK_BEN_RECIP nur nicht gelöschte joinen
		sqlTerm.append(" and pbbr.DELETE_TIME is null");
		// Nur gebuchte Programme
		sqlTerm.append(" and pb.BOOK_TIME is not null");
		// Nur Programme ohne CANCEL_TIME
		sqlTerm.append(" and pb.CANCEL_TIME is null");

		// Join zu PERSON_SUMMARY
		sqlTerm.append(" and pbbr.FK_RECIPIENT = ps.ID");

		return sqlTerm.toString();
	}

}
