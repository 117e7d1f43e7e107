package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * SQLField that shows the total amount that a certain person has booked for this Programme Point.
 */
public class ProgrammePointAmountSQLField extends NumberSQLField {
	/**
	 * The select refers to ps without declaring it, so it is only valid as a subquery inside an
	 * outer query that aliases PERSON_SUMMARY as ps.
	 */
	private static final long serialVersionUID = 1L;

	private Long programmePointPK;


	public ProgrammePointAmountSQLField(
		List<SQLFieldPath> pathList,
		Long programmePointPK,
		I18NPattern programmePointName
	) throws ErrorMessageException, RemoteException {
		// The id carries the point PK, e.g. "ProgrammePointAmount_7", so columns for different
		// points stay distinct.
		super(
			"ProgrammePointAmount_" + programmePointPK,
			null,
			true,
			false,
			new I18NPattern(programmePointName).append(" (").append(KernelLabel.Amount).append(')'),
			pathList
		);

		this.programmePointPK = programmePointPK;
	}


	@Override
	public String getSelectTerm(String language) {
		// Sums over every offering of the point. Cancelled bookings are not filtered out, a row
		// with any NULL amount part is skipped, and no match yields NULL.
		StringBuilder sqlTerm = new StringBuilder(512);

		// Summe
		sqlTerm.append("select sum(pb.AMOUNT + pb.AMOUNT_ADD_1 + pb.AMOUNT_ADD_2 + pb.AMOUNT_CF)");

		// Hier wird zusätzlich PROGRAMME_OFFERING benötigt, um auf den PROGRAMME_POINT zu filtern.
		sqlTerm.append(" from PROGRAMME_BOOKING pb, PROGRAMME_OFFERING po, PROG_BOOK_BEN_RECIP pbbr");

		// PROGRAMME_BOOKING join PROG_BOOK_BEN_RECIP join PROGRAMME_OFFERING
		// Join BOOKING mit OFFERING
		sqlTerm.append(" where pb.FK_PROGRAMME_OFFERING = po.ID");
		// PROGRAMME_BOOKING und PROG_BOOK_BEN_RECIP zusammen
		sqlTerm.append(" and pb.ID = pbbr.FK_BOOKING");
		// PROG_BOOK_BEN_RECIP nur nicht gelöscht
		sqlTerm.append(" and pbbr.DELETE_TIME is null");
		// PROGRAMME_OFFERING auf gewünschten Programmpunkt
		sqlTerm.append(" and po.FK_PROGRAMME_POINT = ").append(programmePointPK);
		// Nur gebuchte Programme
		sqlTerm.append(" and pb.BOOK_TIME is not null");

		// Join zu PERSON_SUMMARY
		sqlTerm.append(" and pbbr.FK_RECIPIENT = ps.ID");

		return sqlTerm.toString();
	}

}
