/*
 * Tests the BADGE rows of the participant aliased ps. The mode picks the key and the label, and
 * decides whether disabled badges count.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant has a badge (Mode.ALL) or an enabled badge (Mode.ENABLED).
 */
public class HasBadgeSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public enum Mode {
		ALL,
		ENABLED
	}

	private final Mode mode;


	public HasBadgeSQLField(List<SQLFieldPath> pathList, Mode mode) {
		// Any mode other than ENABLED, null included, gets the hasBadge key and label.
		super(mode == Mode.ENABLED ? "hasEnabledBadge" : "hasBadge", null, true, true,
			mode == Mode.ENABLED ? ParticipantLabel.HasEnabledBadge : ParticipantLabel.HasBadge, pathList);
		this.mode = mode;
	}


	public Mode getMode() {
		return mode;
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// A null mode also falls through to the plain badge test below.
		if (mode == Mode.ENABLED) {
			// "is not true" also accepts badges whose DISABLED is null. The values list stays
			// unused because the term has no parameters.
			return "exists (select b.ID from BADGE b where b.FK_PARTICIPANT = ps.ID and b.DISABLED is not true)";
		}
		return "exists (select b.ID from BADGE b where b.FK_PARTICIPANT = ps.ID)";
	}
}
