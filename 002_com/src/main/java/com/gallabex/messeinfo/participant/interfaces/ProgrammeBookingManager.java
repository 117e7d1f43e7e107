package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingResult;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.Map;

/**
 * Queries and changes on programme bookings. The VO getters, getBookingCount and
 * getNumberOfBookingsByProgrammePointPKs declare only AuthorizationException. Methods taking
 * ProgrammeBookingCVOSettings declare ErrorMessageException, some alongside
 * AuthorizationException. Code that catches one of these types does not catch the other unless the
 * two classes are related.
 */
public interface ProgrammeBookingManager {

	public com.gallabex.messeinfo.participant.data.ProgrammeBookingVO getProgrammeBookingVO(java.lang.Long programmeBookingPK)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * Batch form of getProgrammeBookingVO. Because the PKs arrive as a Collection, the signature
	 * implies no order for the result.
	 */
	public java.util.List<ProgrammeBookingVO> getProgrammeBookingVOs(java.util.Collection<java.lang.Long> programmeBookingPKs)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * Takes a single booking PK but returns a List rather than a single VO.
	 */
	public java.util.List<ProgrammeBookingVO> getProgrammeBookingHistoryVOs(java.lang.Long programmeBookingPK)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * validAt is an I18NTimestamp here, while the getInitialProgrammeBookingParameters overload
	 * takes a java.util.Date. The two types are not interchangeable.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getProgrammeBookingCVOsByEvent(
		java.lang.Long eventPK,
		com.gallabex.time.I18NTimestamp validAt,
		ProgrammeBookingCVOSettings settings
	) throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Single-recipient form; the overload below takes a Collection of recipient PKs.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getProgrammeBookingVOsByRecipientPK(java.lang.Long recipientPK)
		throws de.brirotra.auth.AuthorizationException;

	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getProgrammeBookingVOsByRecipientPKs(java.util.Collection<java.lang.Long> recipientPKs)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * includeCancelledProgrammeBookings and onlyWorkGroupBookings are adjacent booleans, so
	 * swapping them still compiles. The same pair appears in the CVO form below.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getProgrammeBookingVOsByBenefitRecipientPK(
		java.lang.Long benefitRecipientPK,
		boolean includeCancelledProgrammeBookings,
		boolean onlyWorkGroupBookings
	)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * This is the CVO form of the method above. It takes the same two flags plus settings and
	 * declares ErrorMessageException instead of AuthorizationException.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getProgrammeBookingCVOsByBenefitRecipientPK(
		java.lang.Long benefitRecipientPK,
		boolean includeCancelledProgrammeBookings,
		boolean onlyWorkGroupBookings,
		ProgrammeBookingCVOSettings settings
	) throws com.gallabex.util.exception.ErrorMessageException;

	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getProgrammeBookingVOsByWorkGroupPK(java.lang.Long workingGroupDefinitionPK)
		throws de.brirotra.auth.AuthorizationException;

	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getProgrammeBookingVOsByPackageBookingPK(java.lang.Long packageBookingPK)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * This is the VO form. The CVO form below adds settings and declares ErrorMessageException
	 * instead of AuthorizationException.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingVO> getWaitListProgrammeBookingVOsByProgrammePointPK(java.lang.Long programmePointPK)
		throws de.brirotra.auth.AuthorizationException;

	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getWaitListProgrammeBookingCVOsByProgrammePointPK(
		java.lang.Long programmePointPK,
		ProgrammeBookingCVOSettings settings
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getProgrammeBookingCVOsForNotes(
		java.lang.Long programmeBookingPK,
		ProgrammeBookingCVOSettings settings
	) throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * This is the Collection overload of the method above. A plain null first argument matches
	 * both Long and Collection, so the call is ambiguous and needs a cast to compile.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getProgrammeBookingCVOsForNotes(
		java.util.Collection<java.lang.Long> programmeBookingPKs,
		ProgrammeBookingCVOSettings settings
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * settings comes before eventPK here, the reverse of most methods in this interface.
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO> getUncancelledOrCancelledWithFeeProgrammeBookingCVOs(
		ProgrammeBookingCVOSettings settings,
		java.lang.Long eventPK
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Gibt die Anzahl der Buchungen für einen Programm-Punkt zurück.
	 * 
	 * @param programmePointPK
	 *        Der Programm-Punkt.
	 * @param eventPK
	 *        eventPK kann für eine sichere Arbeit mit AuthorizationGroups gesetzt werden
	 * @param includeCancelled
	 *        Sollen die Buchungen mit ProgrammeBookingState = CANCELLED mitgezählt werden
	 * @return Anzahl der Buchungen
	 */
	public int getBookingCount(java.lang.Long programmePointPK, java.lang.Long eventPK, boolean includeCancelled)
		throws de.brirotra.auth.AuthorizationException;

	/**
	 * Gibt die ProgrammeBookingCVO mit der gegebenen PK zurück.
	 * 
	 * @param programmeBookingPK
	 *        die PK der gesuchten ProgrammeBooking
	 * @return ProgrammeBookingCVO mit gegebener PK
	 */
	public com.gallabex.messeinfo.participant.data.ProgrammeBookingCVO getProgrammeBookingCVO(
		java.lang.Long programmeBookingPK,
		ProgrammeBookingCVOSettings settings
	) throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Returns the ProgrammeBookingCVOs for the given PKs.
	 *
	 * @param programmeBookingPKs
	 *        Collection of PKs of ProgrammeBookingCVOs to load
	 * @return
	 *         List of ProgrammeBookingCVOs with the given programmeBookingPKs.
	 * @throws de.brirotra.auth.AuthorizationException if user is not allowed to read the ProgrammeBookingCVO
	 */
	public java.util.List<ProgrammeBookingCVO> getProgrammeBookingCVOs(java.util.Collection<java.lang.Long> programmeBookingPKs, ProgrammeBookingCVOSettings settings)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Gibt eine Java.util.List mit kompletten ProgrammeBookingCVOs zurück,
	 * für die der recipient Participant für die gegebenen recipientPK ist.
	 * 
	 * @param recipientPK
	 *        Participant PK des Empfängers aller ProgrammeBookingCVOs
	 * @return Java.util.List mit kompletten ProgrammeBookingCVOs.
	 */
	public java.util.List<ProgrammeBookingCVO> getProgrammeBookingCVOsByRecipientPK(java.lang.Long recipientPK, ProgrammeBookingCVOSettings settings)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * includeCancelled and onlyWorkGroupBookings are adjacent booleans, and programmePointPK and
	 * eventPK are both Long, so swapped arguments still compile.
	 */
	public java.util.List<ProgrammeBookingCVO> getProgrammeBookingCVOsByProgrammePointPK(
		java.lang.Long programmePointPK,
		ProgrammeBookingCVOSettings settings,
		boolean includeCancelled,
		boolean onlyWorkGroupBookings,
		java.lang.Long eventPK
	)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Gibt eine neu instanziierte List mit ProgrammeBookingParametern zurück,
	 * die für eine gegebene Menge von Teilnehmenden (ParticipantVO) und einen gegebenen Programmpunkt
	 * angelegt würden.
	 * 
	 * @param participants
	 *        zu buchende Teilnehmende
	 * @param eventPK
	 *        PK der Veranstaltung
	 * @param programmePointPK
	 *        Das gewünschte Programm
	 * @param isWaitList
	 *        gibt es eine wirklich Teilnahme bzw. wird sie quasi versucht oder nur auf eine Warteliste gestellt
	 * @param ratePlanCode
	 *        Code des Tarifs
	 * @return gefüllte Liste mit vorbereiteten ProgrammeBookingParametern
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter> getInitialProgrammeBookingParameters(
		java.util.Collection<? extends com.gallabex.messeinfo.participant.data.ParticipantVO> participants,
		java.lang.Long eventPK,
		java.lang.Long programmePointPK,
		boolean isWaitList,
		java.lang.String ratePlanCode
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Gibt eine neu instanziierte List mit ProgrammeBookingParametern zurück,
	 * die ausgehend von einer gegebenen Menge von Teilnehmenden, Programmpunkten
	 * und einem Datum (validAt) angelegt würden.
	 * 
	 * @param attendees
	 *        zu buchende Teilnehmende
	 * @param programmePointPKs
	 *        Programmepunkte für diese Teilnahme
	 * @param eventPK
	 *        PK der Veranstaltung
	 * @param isWaitList
	 *        gibt es eine wirklich Teilnahme bzw. wird sie quasi versucht oder nur auf eine Warteliste gestellt
	 * @param validAt
	 *        Datum an dem die Programmebookings angelegt werden sollen
	 * @return gefüllte Liste mit vorbereiteten ProgrammeBookingParametern
	 */
	public java.util.List<com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter> getInitialProgrammeBookingParameters(
		java.util.Collection<? extends com.gallabex.messeinfo.participant.data.IParticipant> attendees,
		java.util.Collection<java.lang.Long> programmePointPKs,
		java.lang.Long eventPK,
		boolean isWaitList,
		java.util.Date validAt
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Gibt zu jeder der gegebenen BenefitRecipientPKs eine Liste von ProgrammePointPKs zurück.
	 * 
	 * @param benefitRecipientPKs
	 *        PKs der BenefitRecipients
	 * @return Map von BenefitRecipientPK auf Liste von ProgrammePointPKs
	 */
	public java.util.Map<java.lang.Long, java.util.List<java.lang.Long>> getBenefitRecipientPKToProgrammePointPKsMap(java.util.Collection<java.lang.Long> benefitRecipientPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Takes one prepared ProgrammeBookingParameter, such as one returned by
	 * getInitialProgrammeBookingParameters.
	 */
	public ProgrammeBookingResult book(ProgrammeBookingParameter programmeBookingCVO)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Books a whole Collection in one call and returns a single ProgrammeBookingResult for all of
	 * it.
	 */
	public ProgrammeBookingResult book(java.util.Collection<ProgrammeBookingParameter> programmeBookingCVOs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Setzt fuer einen Teilnehmenden (ParticipantVO), der Buchungen (ProgrammeBookingVOs) besitzt, einen neuen
	 * Programmbuchungssatz der gewählten Programmpunkte (ProgrammePointVO), wenn diese noch nicht gebucht wurde und
	 * storniert alle anderen.
	 * 
	 * >>> Die BenefitRecipients werden auf den Teilnehmenden gesetzt !!! <<<
	 * 
	 * @param programmePointPKs
	 *        PKs der gewünschten Veranstaltungspunkte.
	 */
	public void bookGivenProgrammePointsAndCancelOthers(ParticipantVO recipient, java.util.Collection<java.lang.Long> programmePointPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Unlike bookGivenProgrammePointsAndCancelOthers, this takes prepared
	 * ProgrammeBookingParameters plus a separate List of benefit recipient PKs, and it returns a
	 * ProgrammeBookingResult.
	 */
	public ProgrammeBookingResult bookAndCancelOthers(
		java.util.Collection<ProgrammeBookingParameter> programmeBookingVOs,
		java.util.List<java.lang.Long> benefitRecipientPKs
	)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Setzt Buchungen (ProgrammeBooking) für die notwendigen ProgrammePoints ("common" &amp; sekondary) des
	 * Participants, wenn er sie noch nicht hat oder storniert wurden.
	 * 
	 * @param buchendePerson
	 *        die buchende Person
	 * @param benefitRecipientPK
	 *        der optionale zu berechnende BenefitRecipient
	 * @param withProgrammePoint
	 *        gibt an, ob die Programmpoint-Option berücksichtigt wird. Manchmal soll es berücksichtig werden, manchmal
	 *        aber die Programmpoint-Optionen nicht
	 */
	public void bookRequiredProgrammePoints(ParticipantVO buchendePerson, java.lang.Long benefitRecipientPK, boolean withProgrammePoint)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Takes PKs of existing ProgrammeBookings, not the ProgrammeBookingParameters that the book
	 * overloads take.
	 */
	public ProgrammeBookingResult bookWaitList(java.util.List<java.lang.Long> programmeBookingPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * This is the event-wide variant of assignWorkGroups. It returns a List of Exceptions and also
	 * declares ErrorMessageException, so callers must check the returned list as well as catch.
	 * throwException and sentEmail are adjacent booleans, so swapping them compiles.
	 */
	public java.util.List<java.lang.Exception> assignWorkGroupsByEvent(java.lang.Long eventPK, boolean throwException, boolean sentEmail)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Weist allen an diesem Programm Teilnehmenden Arbeitsgruppen zu.
	 * 
	 * <p>
	 * Für jede Teilnehmergruppe wird nach einer Arbeitsgruppe gesucht, zu der der Teilnehmende zugewiesen werden
	 * kann. Falls es mehrere Arbeitsgruppen gibt, zu der der Teilnehmende zugeordnet werden kann, wird die mit der
	 * niedrigsten PK gewählt.
	 * 
	 * @param programmePointPK
	 *        PK des Programmpunkts.
	 * @param fix
	 *        ProgrammeBookings fixieren, deren Teilnehmende zu einer Arbeitsgruppe zugeordnet werden können
	 * @param sendProgrammeBookingMail
	 *        Benachrichtigungen an die Teilnehmenden mit ihrer entsprechender Arbeitsgruppe
	 * @return a List with all catched Exceptions
	 * @throws ErrorMessageException
	 *         Wird geworfen, wenn dem Teilnehmenden keine Arbeitsgruppe zugewiesen werden konnte, z.B. wegen eines
	 *         Fehlers bei der Konfiguration der Teilnehmergruppen.
	 */
	public java.util.List<java.lang.Exception> assignWorkGroups(java.lang.Long programmePointPK, boolean fix, boolean sendProgrammeBookingMail)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Weist den Teilnahmen Arbeitsgruppen zu.
	 * 
	 * @param programmeBookingPKs
	 *        list of PKs of the ProgrammeBooking to assign to a work group.
	 * @param fix
	 *        ProgrammeBookings fixieren, deren Teilnehmende zu einer Arbeitsgruppe zugeordnet werden können
	 * @param sendProgrammeBookingMail
	 *        Benachrichtigungen an die Teilnehmenden mit ihrer entsprechender Arbeitsgruppe
	 * @return a List with all catched Exceptions
	 */
	public java.util.List<java.lang.Exception> assignWorkGroups(java.util.List<java.lang.Long> programmeBookingPKs, boolean fix, boolean sendProgrammeBookingMail)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Weist einem Teilnehmenden eine Arbeitsgruppe zu.
	 * 
	 * <p>
	 * Es wird nach einer Arbeitsgruppe gesucht, zu der der Teilnehmende zugewiesen werden kann. Falls es mehrere
	 * Arbeitsgruppen gibt, zu der der Teilnehmende zugeordnet werden kann, wird die mit der niedrigsten PK gewählt.
	 * 
	 * @param programmeBookingPK
	 * 
	 * @throws ErrorMessageException
	 *         Wird geworfen, wenn dem Teilnehmenden keine Arbeitsgruppe zugewiesen werden konnte, z.B. wegen eines
	 *         Fehlers bei der Konfiguration der Teilnehmergruppen.
	 */
	public void assignWorkGroup(java.lang.Long programmeBookingPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Removes the work group association from all participants for whom
	 * a work group was not yet assigned definitively, for example, to assign
	 * new participants to another work group.
	 *  
	 * @param eventPK
	 * @throws ErrorMessageException
	 */
	public void removeWorkGroupAssociationByEvent(java.lang.Long eventPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Removes the work group association from all participants for whom
	 * a work group was not yet assigned definitively, for example, to assign
	 * new participants to another work group.
	 *  
	 * @param programmePointPK
	 * @throws ErrorMessageException
	 */
	public void removeWorkGroupAssociationByProgrammePoint(java.lang.Long programmePointPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Set or reset the fix work group association for all participants
	 * of this event. If set, none of the participants' work group will be
	 * changed by multiple work group assignment.
	 */
	public void setWorkGroupFixByEvent(java.lang.Long eventPK, boolean workGroupFix)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Set or reset the fix work group association for all participants
	 * of this program point. If set, none of the participants' work group 
	 * will be changed by multiple work group assignment.
	 */
	public void setWorkGroupFixByProgrammePoint(java.lang.Long programmePointPK, boolean workGroupFix)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * benefitRecipientPK, newProgrammePointPK and optionalNewEventPK are all Long, so passing them
	 * in the wrong order still compiles. Both updateProgrammeBooking overloads declare
	 * InvalidValuesException besides the authorization and general errors.
	 */
	public void updateProgrammeBooking(
		java.lang.Long programmeBookingPK,
		com.gallabex.i18n.LanguageString benefitCategoryText,
		java.lang.Long benefitRecipientPK,
		boolean overbookable,
		java.lang.Long newProgrammePointPK,
		java.lang.Long optionalNewEventPK
	)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.messeinfo.exception.InvalidValuesException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * In this four-argument overload the third Long is an option benefit PK, not a benefit
	 * recipient PK as in the six-argument form.
	 */
	public void updateProgrammeBooking(
		java.lang.Long programmeBookingPK,
		com.gallabex.i18n.LanguageString benefitCategoryText,
		java.lang.Long optionBenefitPK,
		boolean overbookable
	)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.messeinfo.exception.InvalidValuesException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Sets invoice recipient for whole list of programmeBookingPKs.
	 */
	public void updateInvoiceRecipients(java.util.Collection<java.lang.Long> programmeBookingPKs, java.lang.Long invoiceRecipientPK)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Sets invoice recipient for the programmeBooking with the programmeBookingPK.
	 */
	public void updateInvoiceRecipient(java.lang.Long programmeBookingPK, java.lang.Long invoiceRecipientPK)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Sets benefit recipient for the programmeBooking with the programmeBookingPK.
	 */
	public void updateBenefitRecipient(java.lang.Long programmeBookingPK, java.lang.Long benefitRecipientPK)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Takes a Collection of booking PKs and one Long, so all bookings get the same benefit
	 * recipient. Interface methods are implicitly public, so leaving out the modifier changes
	 * nothing. A List of PKs with a single Long resolves to this overload; two Lists resolve to
	 * the one-recipient-per-PK form below.
	 */
	void updateBenefitRecipients(java.util.Collection<java.lang.Long> programmeBookingPKs, java.lang.Long benefitRecipientPK)
		throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	
	/**
	 * Sets benefit recipients for the programmeBookings with the programmeBookingPKs: One recipient per PK. 
	 */
	void updateBenefitRecipients(java.util.List<java.lang.Long> programmeBookingPKs, java.util.List<Long> benefitRecipientPKs)
	throws de.brirotra.auth.AuthorizationException, com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Storniert das Set gegebener ProgrammeBookings
	 */
	public void cancel(java.lang.Long programmeBookingPK, java.lang.Long eventPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Storniert das dem gegebenen PK zugehörige Set der ProgrammeBookings. Zu dem ProgrammeBooking mit dem gegebenen
	 * Set-PK finden sich ggf. noch stornierte Exemplare des gleichen Sets, die ignoriert werden müssen.
	 */
	public void cancel(java.lang.Long programmeBookingPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Cancels all ProgrammeBookings contained in the given Collection programmeBookingPKs.
	 */
	public void cancel(java.util.Collection<java.lang.Long> programmeBookingPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * The map pairs each ProgrammeBooking PK (key) with a programme point PK (value), as the
	 * parameter name states. The other cancel overloads take booking PKs only.
	 */
	public void cancel(java.util.Map<java.lang.Long, java.lang.Long> programmeBookingPKToOldProgrammePointPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	public void refundCancelFee(java.lang.Long programmeBookingPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Droppt die Warteplätze des gegeben Programmpunkts. Sind auf einem Warteplatz Teilnehmer eingetragen,
	 * die bereits an anderer Stelle eine Buchung besitzen, wird diese dort storniert.
	 */
	public void orderWaitPositions(java.lang.Long programmePointPK)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * The new wait list is passed as a List, unlike the Collections used elsewhere, so callers
	 * hand over an order together with the PKs.
	 */
	public void updateWaitList(java.lang.Long programmePointPK, java.util.List<java.lang.Long> newWaitlistProgrammeBookingPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * Es werden die ProgrammeBookings mit gegebenen PK gedruckt!
	 */
	public void updateVoucherPrint(java.util.Collection<java.lang.Long> programmeBookingPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * @return java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
	 */
	public java.util.List<java.util.Map<java.lang.String, java.lang.Object>> getProgrammeBookingsPerDayReportData(java.util.List<java.lang.Long> selectedProgrammePointPKs)
		throws com.gallabex.util.exception.ErrorMessageException;

	/**
	 * This method gets the number of bookings for many program points
	 *
	 * @param programmePointPKs
	 *         the PKs of the programmePoints to check and count bookings for
	 * @param includeCancelled
	 *         specifies whether cancelled bookings shall be counted or not
	 * @return Map: where key is programmePointPK to programme points, and value is the number of bookings
	 * @throws de.brirotra.auth.AuthorizationException if the user is not allowed to do this
	 */
	Map<Long, Integer> getNumberOfBookingsByProgrammePointPKs(Collection<Long> programmePointPKs, boolean includeCancelled) throws AuthorizationException;
}
