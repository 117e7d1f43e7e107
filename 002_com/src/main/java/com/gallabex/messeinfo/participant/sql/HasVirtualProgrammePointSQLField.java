/*
 * A yes/no search field that matches participants named as recipient of at least one booking in
 * EXT_PROG_BOOK_BEN_RECIP. The booking must be booked, neither cancelled nor deleted, and not
 * PHYSICAL.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant has an active booking of a programme point that is not physical.
 */
public class HasVirtualProgrammePointSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasVirtualProgrammePoint";

	/**
	 * A booking whose PHYSICAL is null makes "not PHYSICAL" null in SQL, so such a booking does
	 * not count as virtual.
	 */
	private static final String SQL = "exists (select FK_BOOKING from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is not null and CANCEL_TIME is null and DELETE_TIME is null and not PHYSICAL)";


	public HasVirtualProgrammePointSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.HasProgrammePointVirtual, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}
}
