package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.exception.BadgeDemandsFullPaymentException;
import com.gallabex.messeinfo.exception.BadgeDemandsRegistrationException;
import com.gallabex.messeinfo.exception.DoubleBadgeException;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.exception.ParticipantStateDisallowsBadgePrintException;
import com.gallabex.messeinfo.participant.data.BadgeDocumentCVO;
import com.gallabex.messeinfo.participant.data.BadgeVO;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Server-side badge operations. A badge is addressed by its PK, by the hashed id bytes read from a
 * barcode, by the barcode string, or by participant and badge type. Single lookups return null
 * instead of throwing when nothing matches. getBadgeVOs may return fewer entries than PKs passed,
 * so results cannot be paired with the input by position. The create methods declare plain
 * Exception next to the narrower ones, so a catch of Exception already covers every one of them.
 * The narrower ones are listed only for callers who want to handle them separately first.
 */
public interface IBadgeManager {

	// ********************************************************************************************
	// *** Methods for BadgeVO
	// ********************************************************************************************

	/**
	 * Returns the BadgeVO for the specified badgePK.
	 * @param badgePK PK of the Badge to find
	 * @return the BadgeVO with the specified PK or NULL if the BadgeVO is not found
	 * @throws AuthorizationException
	 */
	public BadgeVO getBadgeVO(Long badgePK) throws AuthorizationException;


	/**
	 * Returns the BadgeVOs for the specified badgePKs.
	 * @param badgePKs Collection with PKs of the Badges to find
	 * @return the List of BadgeVO with the specified PKs or an empty List if no BadgeVO is found. The result might be of different size than the
	 * input as it only contains found BadgeVOs.
	 * @throws AuthorizationException
	 */
	public List<BadgeVO> getBadgeVOs(Collection<Long> badgePKs) throws AuthorizationException;


	/**
	 * Returns the BadgeVO for the specified barcodeData.
	 * @param barcodeData byte[] with hashed badgeID read from Barcode
	 * @return the BadgeVO with the specified barcode data or NULL if the BadgeVO is not found
	 * @throws AuthorizationException
	 */
	public BadgeVO getBadgeVO(byte[] barcodeData) throws AuthorizationException;


	/**
	 * Returns the BadgeVO for the specified ParticipantId and badgeType.
	 * @param participantId Participant's Id
	 * @param badgeType {@link Integer} as {@link BadgeVO BADGE_TYPE constants}
	 * @return the BadgeVO or NULL if the BadgeVO is not found
	 * @throws AuthorizationException, ErrorMessageException
	 */
	public BadgeVO getBadgeVO(String participantId, Integer badgeType) throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns the BadgeVO for the specified barcode.
	 * @param barcode String BadgeId read from barcode
	 * @return BadgeVO with the specified barcode or NULL if the BadgeVO is not found
	 * @throws AuthorizationException
	 */
	public BadgeVO getBadgeVOByBarcode(String barcode) throws AuthorizationException;


	/**
	 * Returns a BadgeVO for the specified participantPK.
	 * @param participantPK PK of the Participant
	 * @return BadgeVO of the Participant or NULL if the BadgeVO is not found
	 * @throws AuthorizationException
	 * @throws InvalidValuesException
	 */
	public BadgeVO getBadgeVOByParticipantPK(Long participantPK) throws AuthorizationException, InvalidValuesException;


	/**
	 * Lists the BadgeVOs for a participantPK.
	 * @param participantPK
	 * @return the List of BadgeVOs with the specified Participant
	 * @throws AuthorizationException
	 * @throws InvalidValuesException
	 */
	public List<BadgeVO> getBadgeVOListByParticipantPK(Long participantPK) throws AuthorizationException, InvalidValuesException;


	/**
	 * Lists the BadgeVOs for an EventPK.
	 * @param eventPK PK of the Event for which Badges should be found
	 * @return the List of BadgeVOs with the specified Event
	 * @throws AuthorizationException
	 * @throws InvalidValuesException
	 */
	public List<BadgeVO> getBadgeVOListByEventPK(Long eventPK) throws AuthorizationException, InvalidValuesException;


	/**
	 * Creates a Badge for the Participant with the specified participantPK.
	 * @param participantPK
	 * @param photo
	 * @param badgeType {@link Integer} as {@link BadgeVO BADGE_TYPE constants}
	 * @param print
	 * @return the BadgeVO
	 * @throws ErrorMessageException
	 * @throws BadgeDemandsFullPaymentException
	 * @throws BadgeDemandsRegistrationException
	 * @throws ParticipantStateDisallowsBadgePrintException
	 */
	public BadgeVO createBadge(Long participantPK, byte[] photo, Integer badgeType, boolean print)
	throws
	Exception,
	ErrorMessageException,
	DoubleBadgeException,
	BadgeDemandsFullPaymentException,
	BadgeDemandsRegistrationException,
	ParticipantStateDisallowsBadgePrintException;


	/**
	 * Creates a Badge for the Participant with the specified participantPK.
	 * @param participantPK
	 * @param photo
	 * @param badgeType {@link Integer} as {@link BadgeVO BADGE_TYPE constants}
	 * @param print
	 * @param ignoreParticipantState do not check the Participant's state
	 * @param ignoreAutoPrintDates do not check the auto print dates
	 * @return the BadgeVO
	 * @throws ErrorMessageException
	 * @throws BadgeDemandsFullPaymentException
	 * @throws BadgeDemandsRegistrationException
	 * @throws ParticipantStateDisallowsBadgePrintException
	 */
	public BadgeVO createBadge(
		Long participantPK,
		byte[] photo,
		Integer badgeType,
		boolean print,
		boolean ignoreParticipantState,
		boolean ignoreAutoPrintDates)
	throws
	Exception,
	ErrorMessageException,
	DoubleBadgeException,
	BadgeDemandsFullPaymentException,
	BadgeDemandsRegistrationException,
	ParticipantStateDisallowsBadgePrintException;


	/**
	 * Creates a personal Badge for the Participant with the specified participantPK.
	 * @param participantPK PK of the Participant for which a badge is to create
	 * @param photo
	 * @param print whether to print badge automatically
	 * @return the BadgeVO
	 * @throws ErrorMessageException
	 * @throws BadgeDemandsFullPaymentException
	 * @throws ParticipantStateDisallowsBadgePrintException
	 */
	public BadgeVO createPersonalBadge(Long participantPK, byte[] photo, boolean print)
	throws
	Exception,
	ErrorMessageException,
	DoubleBadgeException,
	BadgeDemandsFullPaymentException,
	BadgeDemandsRegistrationException,
	ParticipantStateDisallowsBadgePrintException;


	/**
	 * Creates a Badge for the Participant with the specified participantPK and returns the document.
	 * @param participantPK
	 * @param print
	 * @param ignoreParticipantState do not check the Participant's state
	 * @param documentFormat
	 * @return the BadgeDocumentCVO containing the BadgeVO and the created document
	 * @throws ErrorMessageException
	 * @throws BadgeDemandsFullPaymentException
	 * @throws BadgeDemandsRegistrationException
	 * @throws ParticipantStateDisallowsBadgePrintException
	 */
	BadgeDocumentCVO createBadgeWithDocument(
		Long participantPK,
		boolean print,
		boolean ignoreParticipantState,
		DocumentFormat documentFormat
		)
	throws
	Exception,
	ErrorMessageException,
	DoubleBadgeException,
	BadgeDemandsFullPaymentException,
	BadgeDemandsRegistrationException,
	ParticipantStateDisallowsBadgePrintException;


	/**
	 * Returns the badge document of a badge
	 * @param badgePK
	 * @param documentFormat document format for printing
	 * @return
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	DocumentContainer getBadgeDocument(Long badgePK, DocumentFormat documentFormat) throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns a list of document containers for the badges specified in a id list.
	 * @param badgePKs PK list of badges
	 * @param documentFormat document format for printing
	 * @return
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	List<DocumentContainer> getBadgeDocumentList(List<Long> badgePKs, DocumentFormat documentFormat) throws AuthorizationException, ErrorMessageException;


	/**
	 * Updates the Badge with the values of the specified badgeVO.
	 * @param badgeVO BadgeVO with new values
	 * @return the updated BadgeVO
	 * @throws InvalidValuesException
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	public BadgeVO updateBadge(BadgeVO badgeVO) throws InvalidValuesException, AuthorizationException, ErrorMessageException;


	/**
	 * Updates the badge id for a badge.
	 * @param badgePK
	 * @param badgeIdHash byte[] with hashed id for the badge
	 * @param checkDoublePrint whether to check that a badge is not printed twice
	 * @return
	 * @throws InvalidValuesException
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	public BadgeVO setBadgeID(Long badgePK, byte[] badgeIdHash, boolean checkDoublePrint) throws InvalidValuesException, AuthorizationException, ErrorMessageException;


	/**
	 * Disables a badge.
	 *
	 * @param badgePK PK of the Badge to be disabled
	 * @throws ErrorMessageException
	 * @throws AuthorizationException
	 */
	public void disableBadge(Long badgePK) throws ErrorMessageException, AuthorizationException;


	/**
	 * Enables a badge again
	 * @param badgePK
	 * @throws ErrorMessageException
	 * @throws AuthorizationException
	 */
	public void enableBadge(Long badgePK) throws ErrorMessageException, AuthorizationException;


	/**
	 * Return participants without a badge.
	 * @param participantPKs
	 * @return
	 * @throws AuthorizationException
	 */
	public Set<Long> getParticipantPKsWithoutBadge(List<Long> participantPKs) throws AuthorizationException;

}
