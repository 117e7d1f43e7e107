package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that shows how often a certain person has booked a certain Programme Point.
 */
public class ProgrammePointQuantitySQLField extends IntegerSQLField {
	/**
	 * The select uses alias ps without declaring it, so it must sit inside an outer query over
	 * PERSON_SUMMARY as ps.
	 */
	private static final long serialVersionUID = 1L;

	private Long programmePointPK;


	public ProgrammePointQuantitySQLField(
		List<SQLFieldPath> pathList,
		Long programmePointPK,
		I18NPattern programmePointName
	) throws ErrorMessageException, RemoteException {
		// The point PK in the id, e.g. "ProgrammePointQuantity_7", keeps one column per point.
		super(
			"ProgrammePointQuantity_" + programmePointPK,
			null,
			true,
			false,
			new I18NPattern(programmePointName).append(" (").append(KernelLabel.Quantity).append(')'),
			pathList
		);

		this.programmePointPK = programmePointPK;
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sqlTerm = new StringBuilder();

		// select count()
		sqlTerm.append("select count(*)");

		// PROGRAMME_OFFERING is joined only to filter by FK_PROGRAMME_POINT. count(*) covers
		// bookings of all the point's offerings and is 0 rather than NULL when none match.
		sqlTerm.append(" from PROGRAMME_BOOKING pb, PROGRAMME_OFFERING po, PROG_BOOK_BEN_RECIP pbbr");

		// PROGRAMME_BOOKING join PROGRAMME_OFFERING join PROG_BOOK_BEN_RECIP
		// Join Offering mit Booking
		sqlTerm.append(" where pb.FK_PROGRAMME_OFFERING = po.ID");
		// PROGRAMME_BOOKING und PROG_BOOK_BEN_RECIP zusammen
		sqlTerm.append(" and pb.ID = pbbr.FK_BOOKING");
		// PROG_BOOK_BEN_RECIP nur nicht gelöschte joinen
		sqlTerm.append(" and pbbr.DELETE_TIME is null");
		// PROGRAMME_OFFERING auf gewünschten Programmpunkt
		sqlTerm.append(" and po.FK_PROGRAMME_POINT=").append(programmePointPK);
		// Nur gebuchte Programme
		sqlTerm.append(" and pb.BOOK_TIME is not null");
		// Nur Programme ohne CANCEL_TIME
		sqlTerm.append(" and pb.CANCEL_TIME is null");

		// Join zu PERSON_SUMMARY
		sqlTerm.append(" and pbbr.FK_RECIPIENT = ps.ID");

		return sqlTerm.toString();
	}

}
