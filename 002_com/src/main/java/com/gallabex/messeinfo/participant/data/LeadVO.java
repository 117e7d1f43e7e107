/*
 * Lead record with a Long key. It records who was scanned, at which event, programme point and
 * badge, when, by whom, and how. All fields are set once through the constructor and only read
 * afterwards, since there are no setters.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

import java.util.Date;

/**
 * A lead: the record that a participant's badge was scanned, e.g. at the entrance of a programme
 * point or at a stand.
 */
public class LeadVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private LeadSource leadSource;

	private LeadDirection leadDirection;

	/**
	 * null when the server is to set the time of receipt
	 */
	private Date leadTime;

	private Long eventPK;

	private Long participantPK;

	/**
	 * participant who captured the lead, null for a scanner of the organiser
	 */
	private Long ownerPK;

	private Long programmePointPK;

	private Long badgePK;


	public LeadSource getLeadSource() {
		return leadSource;
	}

	public LeadDirection getLeadDirection() {
		return leadDirection;
	}

	public Date getLeadTime() {
		return leadTime;
	}

	public Long getEventPK() {
		return eventPK;
	}

	public Long getParticipantPK() {
		return participantPK;
	}

	public Long getOwnerPK() {
		return ownerPK;
	}

	public Long getProgrammePointPK() {
		return programmePointPK;
	}

	public Long getBadgePK() {
		return badgePK;
	}

	/**
	 * Every field must be given at once because there are no setters. The id is written to the
	 * base class field. eventPK, participantPK, ownerPK, programmePointPK and badgePK are all
	 * Long, so arguments passed in the wrong order still compile.
	 */
	public LeadVO(Long id, LeadSource leadSource, LeadDirection leadDirection, Date leadTime, Long eventPK,
		Long participantPK, Long ownerPK, Long programmePointPK, Long badgePK) {
		this.id = id;
		this.leadSource = leadSource;
		this.leadDirection = leadDirection;
		// The Date is stored as passed, so changes the caller makes to it show in this lead.
		this.leadTime = leadTime;
		this.eventPK = eventPK;
		this.participantPK = participantPK;
		this.ownerPK = ownerPK;
		this.programmePointPK = programmePointPK;
		this.badgePK = badgePK;
	}
}
