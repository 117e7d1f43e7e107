/*
 * A yes/no search field that combines two checks. The participant's type, looked up in
 * PARTICIPANT_TYPE, must require a proof, and the participant's PROOF_PROVIDED must not be true.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant type asks for a proof (e.g. of student status) that the participant has not provided.
 */
public class MissingRequiredProofSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "missingRequiredProof";

	/**
	 * "is not true" also matches a null PROOF_PROVIDED, so a participant with no recorded answer
	 * counts as missing the proof. A participant without a type never passes the exists part.
	 */
	private static final String SQL = "exists (select pt.ID from PARTICIPANT_TYPE pt where pt.ID = ps.FK_PARTICIPANT_TYPE and pt.PROOF_REQUIRED is true) and ps.PROOF_PROVIDED is not true";


	public MissingRequiredProofSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.MissingRequiredProof, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}
}
