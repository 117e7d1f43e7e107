/*
 * Duplicate-import error for a participant: it holds the incoming ParticipantVO and the matching
 * ParticipantInfo records, whose count feeds the base message, and getDetails renders one line per
 * match comparing email and organisation.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.messeinfo.contact.Address;
import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.data.ParticipantInfo;
import com.gallabex.messeinfo.participant.data.ParticipantVO;

import java.util.Collection;

public class ParticipantDuplicateException extends ImportDuplicateException {

	private static final long serialVersionUID = 1L;
	
	private ParticipantVO participantVO;
	
	private Collection<ParticipantInfo> duplicates = null;


    /**
     * duplicates must not be null, because its size is read in the super call before any field is
     * set.
     */
    public ParticipantDuplicateException(ParticipantVO participantVO, Collection<ParticipantInfo> duplicates) {
		super(duplicates.size());
		this.duplicates = duplicates;
		this.participantVO = participantVO;
	}

	@Override
	public Collection<ParticipantInfo> getDuplicates() {
		return duplicates;
	}

	public String getDetails() {
		StringBuilder sb = new StringBuilder();
		for (ParticipantInfo psd : duplicates) {
			sb.append(Participant.NUMBER.getAbbreviation() + " " + String.valueOf(psd.getNumber()) + ", ");
			sb.append(psd.getName() + ": ");
			sb.append(getDetailInfo(Communication.EMAIL1, participantVO.getCommunication().getEmail1(), psd.getEmail1()));
			sb.append(getDetailInfo(Address.ORGANISATION, participantVO.getMainAddress().getOrganisation(), psd.getOrganisation()));
			// These two deletions drop the final ", " of the last comparison; if both comparisons
			// return empty, they drop the ": " after the name instead.
			sb.deleteCharAt(sb.length() - 1); // remove last space
			sb.deleteCharAt(sb.length() - 1); // remove last comma
			sb.append("\n");
		}
		// With an empty duplicates collection the builder is empty here, so this deletion throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1); // remove last \n
		return sb.toString();
	}
}
