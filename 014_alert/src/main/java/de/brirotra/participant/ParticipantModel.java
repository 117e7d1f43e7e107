/*
 * A lazily created singleton that builds a Participant for a scanned barcode from two app-server
 * look-ups: first the participant by barcode, then the badge by the same barcode.
 */
package de.brirotra.participant;

import com.gallabex.messeinfo.participant.Participant;
import com.gallabex.messeinfo.participant.data.BadgeCVO;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;

import de.brirotra.LookupService;

/**
 * Looks up participants on the app server (through {@link LookupService}).
 */
public class ParticipantModel {

	private static ParticipantModel instance = null;


	private ParticipantModel() {
	}


	/**
	 * synchronized, so that two threads calling it for the first time at once cannot create two
	 * instances.
	 */
	public static synchronized ParticipantModel getInstance() {
		if (instance == null) {
			instance = new ParticipantModel();
		}
		return instance;
	}


	/**
	 * Returns the participant whose badge carries the barcode, with that badge as its enabled
	 * badge, or null if no participant has such a badge.
	 */
	public Participant getParticipantByBarcode(String barcode) throws Exception {
		ParticipantCVO participantCVO = LookupService.getParticipantMgr().getParticipantCVOByBarcode(barcode, new ParticipantCVOSettings());
		// When no participant is found, the badge is not looked up at all.
		if (participantCVO == null) {
			return null;
		}
		BadgeVO badgeVO = LookupService.getBadgeMgr().getBadgeVOByBarcode(barcode);
		// A participant with no badge record still gives a Participant, with a null badge.
		BadgeCVO badgeCVO = badgeVO != null ? new BadgeCVO(badgeVO) : null;
		return new Participant(participantCVO.getParticipantVO(), badgeCVO);
	}

}
