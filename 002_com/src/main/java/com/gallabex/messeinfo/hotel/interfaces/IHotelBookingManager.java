package com.gallabex.messeinfo.hotel.interfaces;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.ArrivalInfo;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelBookingChangeFlags;
import com.gallabex.messeinfo.hotel.data.HotelBookingParameter;
import com.gallabex.messeinfo.hotel.data.HotelBookingPaymentCondition;
import com.gallabex.messeinfo.hotel.data.HotelBookingVO;
import com.gallabex.messeinfo.hotel.data.HotelContingentVO;
import com.gallabex.messeinfo.hotel.data.OptionalHotelBookingVO;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.hotel.report.groupedRoomStat.BookingCount;
import com.gallabex.messeinfo.hotel.report.groupedRoomStat.BookingCountGroup;
import com.gallabex.messeinfo.hotel.report.roomCredit.RoomCreditData;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This interface provides database access to hotel bookings
 */
public interface IHotelBookingManager {

	// OptionalHotelBooking

	public OptionalHotelBookingVO getOptionalHotelBookingVO(Long optionalHotelBookingPK)
	throws AuthorizationException;


	/**
	 * Create and update declare AuthorizationException as well as ErrorMessageException. Delete
	 * below declares only ErrorMessageException.
	 */
	public OptionalHotelBookingVO createOptionalHotelBooking(OptionalHotelBookingVO optionalHotelBookingVO)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Takes the whole OptionalHotelBookingVO and returns the VO.
	 */
	public OptionalHotelBookingVO updateOptionalHotelBooking(OptionalHotelBookingVO optionalHotelBookingVO)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Declares only ErrorMessageException, so a missing permission is not reported as
	 * AuthorizationException here.
	 */
	public void deleteOptionalHotelBooking(Long optionalHotelBookingPK)
	throws ErrorMessageException;




	// HOTEL BOOKING

	public HotelBookingVO getHotelBookingVO(Long hotelBookingPK)
	throws AuthorizationException;


	/**
	 * Overload of getHotelBookingVO(Long) with an extra forUpdate flag. The one-argument form
	 * above takes no flag.
	 */
	public HotelBookingVO getHotelBookingVO(Long hotelBookingPK, boolean forUpdate)
	throws AuthorizationException;


	/**
	 * Batch read by PKs. The signature does not tie the result order to the order of the given
	 * PKs.
	 */
	public List<HotelBookingVO> getHotelBookingVOs(Collection<Long> hotelBookingPKs)
	throws AuthorizationException;


	/**
	 * optionSettings selects what data the CVO holds. Unlike the VO getters, this also declares
	 * ErrorMessageException.
	 */
	public HotelBookingCVO getHotelBookingCVO(Long id, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Batch form of getHotelBookingCVO. All CVOs are built with the same optionSettings.
	 */
	public List<HotelBookingCVO> getHotelBookingCVOs(Collection<Long> hotelBookingPKs, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Get all hotel bookings {@link HotelBookingVO} received by a recipient
	 *
	 * @param recipientPK The PK of the recipient
	 * @return A list of hotel bookings
	 *
	 * @throws AuthorizationException open exception for missing access rights
	 *
	 * @see #getHotelBookingVOsByRecipientPKs
	 */
	public List<HotelBookingVO> getHotelBookingVOsByRecipientPK(Long recipientPK)
	throws AuthorizationException;

	/**
	 * Get all hotel bookings {@link HotelBookingVO} received by one of several recipients.
	 *
	 * @param recipientPKs The PKs of the recipients
	 * @return A list of hotel bookings
	 *
	 * @throws AuthorizationException open exception for missing access rights
	 */
	public List<HotelBookingVO> getHotelBookingVOsByRecipientPKs(Collection<Long> recipientPKs)
	throws AuthorizationException;


	/**
	 * Matches benefit recipients, which are set apart from the recipient via
	 * updateBenefitRecipients. To select by recipient, use getHotelBookingVOsByRecipientPK.
	 */
	public List<HotelBookingVO> getHotelBookingVOsByBenefitRecipientPK(Long benefitRecipientPK)
	throws AuthorizationException;


	/**
	 * CVO form of getHotelBookingVOsByBenefitRecipientPK. optionSettings decides what each CVO
	 * holds.
	 */
	public List<HotelBookingCVO> getHotelBookingCVOsByBenefitRecipient(Long recipientPK, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all {@link HotelBookingCVO}s of the given contact.
	 *
	 * @param recipientPK The PK of the recipient whose bookings are to be obtained.
	 * @param optionSettings The options that define what data the {@link HotelBookingCVO}s shall hold.
	 *
	 * @return The requested {@link HotelBookingCVO}s.
	 */
	public List<HotelBookingCVO> getHotelBookingCVOsByRecipient(Long recipientPK, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all HotelBookingCVOs of all contacts the given event.
	 *
	 * @param eventPK the PK of the event
	 * @param hotelPK the PK of the hotel
	 * @param arrivalDateFlag if false, then the arrivalDate parameter will be ignored
	 * @param arrivalDate
	 * @param departureDateFlag if false, then the departure Date parameter will be ignored
	 * @param departureDate
	 * @param settings
	 * @return the requested HotelBookingCVOs, or an empty list if none matches the settings
	 * @throws AuthorizationException
	 */
	public List<HotelBookingCVO> getHotelBookingCVOs(
		HotelBookingCVOSettings settings,
		Long hotelPK,
		Long eventPK,
		boolean arrivalDateFlag,
		Date arrivalDate,
		boolean departureDateFlag,
		Date departureDate
	) throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all HotelBookingCVOs of the given hotel and the given event, filtered by HotelBookingStatuses.
	 *
	 * @param hotelPK the PK of the hotel
	 * @param eventPK the PK of the event
	 * @param arrivalDateFlag if false, then the arrivalDate parameter will be ignored
	 * @param arrivalDate
	 * @param departureDateFlag if false, then the departure Date parameter will be ignored
	 * @param departureDate
	 * @param includeBookingStatuses only include bookings with one of these statuses (may be empty or null, if all are allowed)
	 * @param excludeBookingStatuses do not include bookings with one of these statuses (may be empty or null, if no status is excluded)
	 * @param settings
	 * @return the requested HotelBookingCVOs, or an empty list if none matches the settings
	 * @throws AuthorizationException
	 */
	public List<HotelBookingCVO> getHotelBookingCVOs(
		HotelBookingCVOSettings settings,
		Long hotelPK,
		Long eventPK,
		boolean arrivalDateFlag,
		Date arrivalDate,
		boolean departureDateFlag,
		Date departureDate,
		List<Long> includeBookingStatuses,
		List<Long> excludeBookingStatuses,
		Long contingentPK
	)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all {@link HotelBookingCVO}s of the given event that are not cancelled or cancelled with fee.
	 *
	 * @param optionSettings The options that define what data the {@link HotelBookingCVO}s shall hold.
	 * @param eventPK the PK of the event
	 *
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	public List<HotelBookingCVO> getUncancelledOrCancelledWithFeeHotelBookingCVOs(
		HotelBookingCVOSettings optionSettings,
		Long eventPK
	)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all {@link HotelBookingCVO}s of the given contact that are cancelled with fee.
	 *
	 * @param recipientPK The PK of the recipient whose bookings are to be obtained.
	 * @param optionSettings The options that define what data the {@link HotelBookingCVO}s shall hold.
	 *
	 * @return The requested {@link HotelBookingCVO}s.
	 */
	public List<HotelBookingCVO> getCancelledWithFeeHotelBookingCVOsByRecipient(Long recipientPK, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Obtain all {@link HotelBookingCVO}s of the given contact, that have been cancelled without a cancellation fee
	 * -- e.g. to free up the room contingent.
	 *
	 * @param recipientPK The PK of the recipient whose bookings are to be obtained.
	 * @param optionSettings The options that define what data the {@link HotelBookingCVO}s shall hold.
	 *
	 * @return The requested {@link HotelBookingCVO}s.
	 */
	public List<HotelBookingCVO> getCancelledWithoutFeeHotelBookingCVOsByRecipient(Long recipientPK, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Fills CVOs that were already read with the data optionSettings selects, and returns the
	 * list. It declares the same exceptions as the CVO getters.
	 */
	public List<HotelBookingCVO> enrichHotelBookingCVOs(List<HotelBookingCVO> hotelBookingCVOs, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Books the hotel booking given by the parameter object and returns the PK of the created HotelBookingVO.
	 *
	 * <br /><br />
	 *
	 * <b>Note:</b> To book a stand alone room the client is obliged to set the following parameters:
	 *
	 * <ul>
	 *     <li>For each HotelBookingVO:
	 *         <ul>
	 *         <li>accommodationManager</li>
	 *         <li>accommodationEvent</li>
	 *         </ul>
	 *     </li>
	 *     <li>For HotelBookingData:</li>
	 *     <ul>
	 *         <li>hotelBookingSourceType</li>
	 *         <li>recipient</li>
	 *     </ul>
	 * </ul>
	 *
	 * <br /><br />
	 *
	 * if any of these parameters is missing an {@link AuthorizationException} is raised with a specific error code.<br />
	 * Further it is raised if any of the bookings given by the parameter cannot be booked due to an insufficient
	 * hotel contingent capacity.
	 *
	 * @see HotelBookingParameter
	 *
	 * @param hotelBookingParameter Object that defines all booking parameters.
	 * @return PK of the made booking
	 *
	 */
	public Long book(HotelBookingParameter hotelBookingParameter)
	throws ErrorMessageException;


	/**
	 * Books the HotelBookings given by the parameter objects and returns the PKs of the created HotelBookingVOs.
	 *
	 * @see #book(HotelBookingParameter hotelBookingParameter)
	 *
	 * @param hotelBookingParameters Objects that define all booking parameters.
	 * @return PKs of the made bookings
	 *
	 */
	public List<Long> book(Collection<HotelBookingParameter> hotelBookingParameters)
	throws ErrorMessageException;


	/**
	 * Cancels the hotel booking given by the PK.
	 *
	 * @param hotelBookingPK PK of the booking that is to be cancelled.
	 * @param cancelationTermPK PK of the cancelation term to be applied - may be null
	 * @throws ErrorMessageException
	 */
	public void cancel(Long hotelBookingPK, Long cancelationTermPK)
	throws ErrorMessageException;


	/**
	 * Cancels the hotel booking given by the PK.
	 *
	 * This is equivalent to {@link #cancel(Long, Long)} with cancelationTermPK == null.
	 *
	 * @param hotelBookingPK PK of the booking that is to be cancelled.
	 * @throws ErrorMessageException
	 */
	public void cancel(Long hotelBookingPK)
	throws ErrorMessageException;


	/**
	 * Cancels the hotel bookings given by the PKs.
	 *
	 * @param hotelBookingPKs PKs of the bookings that are to be cancelled.
	 * @throws ErrorMessageException
	 */
	public void cancel(Collection<Long> hotelBookingPKs)
	throws ErrorMessageException;


	/**
	 * Cancels the hotel bookings given by the PKs.
	 *
	 * @param cancelationTermPKsByHotelBookingPK maps PKs of the hotel bookings that are to be cancelled to PKs of the cancelation terms to be applied - the latter may be null
	 * @throws ErrorMessageException
	 */
	public void cancel(Map<Long, Long> cancelationTermPKsByHotelBookingPK)
	throws ErrorMessageException;


	/**
	 * Refunds the cancel fee of the cancelled hotel booking.
	 *
	 * @param hotelBookingPK primary key of the hotel booking
	 * @throws ErrorMessageException
	 */
	public void refundCancelFee(Long hotelBookingPK)
	throws ErrorMessageException;



	/**
	 * Update benefit recipients of a single hotel booking. All other data of the hotel booking remain unchanged.
	 *
	 * @param hotelBookingPK The PK of the hotel booking whose benefit recipients shall be updated.
	 * @param benefitRecipientPKs The contact PKs of the benefit recipients for the hotel booking.
	 * @throws AuthorizationException
	 * @throws ErrorMessageException if an benefit recipient cannot be a benefit recipient during the booking time
	 */
	public void updateBenefitRecipients(Long hotelBookingPK, List<Long> benefitRecipientPKs)
	throws AuthorizationException, ErrorMessageException;

	/**
	 * This convenience method does the same as {@link #updateBenefitRecipients(Long, List)} but for several HotelBookingVOs at once.
	 *
	 * @param hotelBookingPKs The PKs of the hotel bookings whose benefit recipients should be changed.
	 * @param benefitRecipientPKs The contact PKs of the benefit recipients for all hotel bookings.
	 * @throws AuthorizationException
	 * @throws ErrorMessageException if an benefit recipient cannot be a benefit recipient during the booking time
	 */
	public void updateBenefitRecipients(List<Long> hotelBookingPKs, List<Long> benefitRecipientPKs)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Update invoice recipient of a single hotel booking. Recipient data as well as benefit recipients of the hotel booking remain unchanged.
	 *
	 * Mind that setting the invoice recipient will charge the hotel booking to him!
	 *
	 * @param hotelBookingPK The PK of the hotel booking whose recipient shall be updated.
	 * @param invoiceRecipientPK The contact PK of the invoice recipient for the hotel booking.
	 * @throws AuthorizationException
	 * @throws ErrorMessageException if an invoice recipient cannot be a benefit recipient during the booking time
	 */
	public void updateInvoiceRecipient(Long hotelBookingPK, Long invoiceRecipientPK)
	throws ErrorMessageException, AuthorizationException;

	/**
	 * This convenience method does the same as {@link #updateInvoiceRecipient(Long, Long)} but for several {@link HotelBookingVO}s at once.
	 *
	 * <p> Mind that setting the invoice recipient will charge {@link HotelBookingVO}s to him!
	 *
	 * @param hotelBookingPks The PKs of the booking objects whose recipients shall be updated.
	 * @param invoiceRecipientPK The contact PK of the invoice recipient for the booking objects.
	 * @throws AuthorizationException
	 * @throws ErrorMessageException if an invoice recipient cannot be a benefit recipient during the booking time
	 */
	public void updateInvoiceRecipients(Collection<Long> hotelBookingPks, Long invoiceRecipientPK)
	throws ErrorMessageException, AuthorizationException;



	/**
	 * Fifteen positional parameters. Swapping adjacent values of the same type still compiles
	 * without error: arrivalDate and departureDate are both I18NDate, and fachnummer, statusIcon
	 * and extraInfo0 are all Strings. The arrival data travels in arrivalInfo, while customSmoker
	 * and customSmokerType follow it. reason is a LanguageString.
	 */
	public void updateHotelBooking(
		Long hotelBookingPK,
		Long roomTypePK,
		HotelBookingPaymentCondition paymentCondition,
		BigDecimal netPrice,
		I18NDate arrivalDate,
		I18NDate departureDate,
		Long roomDefinitionPK,
		String fachnummer,
		String statusIcon,
		String extraInfo0,

		// arrival info
		ArrivalInfo arrivalInfo,
		String customSmoker,
		SmokerType customSmokerType,
		boolean deactivateAsDouble,
		LanguageString reason)
	throws ErrorMessageException;



	/**
	 * Same parameters in the same order as the overload above, with personReceiverPK and
	 * customAttributeValuePKs appended. Keep the shared part of both lists aligned when changing
	 * either one. The third overload below instead takes a HotelBookingVO together with
	 * HotelBookingChangeFlags.
	 */
	public void updateHotelBooking(
		Long hotelBookingPK,
		Long roomTypePK,
		HotelBookingPaymentCondition paymentCondition,
		BigDecimal netPrice,
		I18NDate arrivalDate,
		I18NDate departureDate,
		Long roomDefinitionPK,
		String fachnummer,
		String statusIcon,
		String extraInfo0,
		// arrival info
		ArrivalInfo arrivalInfo,

		String customSmoker,
		SmokerType customSmokerType,
		boolean deactivateAsDouble,
		LanguageString reason,
		Long personReceiverPK,
		List<Long> customAttributeValuePKs
	)
	throws ErrorMessageException;


	/**
	 * Change a hotel booking, i.e. first create a history hotel booking, then update original hotel booking object.
	 * Finally, create invoice line item to charge/credit the difference between old net price and new net price to
	 * the invoice recipient.
	 * If the hotel booking group price changes, the prices of all group members are adjusted, as well.
	 *
	 * Note: At the moment only invoice recipients which are PersonVOs are supported.
	 *
	 * @param changeFlags Object which specifies which attributes have to be changed
	 * @param modifiedHotelBookingVO The {@link HotelBookingVO} with updated values for attributes that are to be changed.
	 * @param invoiceRecipientPK Contact PK of the invoice recipient
	 * @param newNetPrice Net price that will be invoiced to the invoice recipient
	 * @throws ErrorMessageException
	 */
	public void updateHotelBooking(
		HotelBookingChangeFlags changeFlags,
		HotelBookingVO modifiedHotelBookingVO,
		Long invoiceRecipientPK,
		List<HotelBookingVO> hotelBookingVOs,
		BigDecimal newNetPrice)
	throws ErrorMessageException;


	/**
	 * Get the HotelBookingVOs belonging to one booking process (hotelBookingVO.booking_process),
	 * including the given HotelBookingVO and all additional/deleted HotelBookingVOs.
	 */
	public List<HotelBookingVO> getHotelBookingHistoryVOs(Long hotelBookingPK)
	throws AuthorizationException;


	/**
	 * CVOs read for notes on one booking, with content chosen by optionSettings.
	 */
	public List<HotelBookingCVO> getHotelBookingCVOsForNotes(Long hotelBookingPK, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Batch form of getHotelBookingCVOsForNotes. It takes a Collection of booking PKs and one
	 * optionSettings for all of them.
	 */
	public List<HotelBookingCVO> getHotelBookingCVOsForNotes(Collection<Long> hotelBookingPKs, HotelBookingCVOSettings optionSettings)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Calculate the amount of an already existing HotelBookingVO.
	 * This method does <b>not</b> change the hotel booking in the database, but only calculates and sets
	 * the amount attribute.
	 *
	 * @param context The calculation always happens in the context of some use case: Create booking, change booking or undo cancellation.
	 * 	Depending on the context, some factors may not be the same: For example the nights between arrival and departure differ for CREATE and CHANGE
	 * 	if the checkout time has already passed.
	 * @param hotelBookingVO Hotel booking to be calculated.
	 * 		<br /> This has to hold a valid VO with all attributes belonging to a hotel booking.
	 * 		In addition, the HotelContingentVO attribute related to the booking has to be set.
	 * 		Its RoomTypeVO attribute has to be initialized.
	 *
	 * 		<br /><br />
	 * 		<b>Note:</b> If this is a booking of a contingent with
	 * 		{@link HotelContingentType#NO_ROOM_LIST_FIXED_AMOUNT_FREE_PRICE NO_ROOM_LIST_FIXED_AMOUNT_FREE_PRICE} or
	 * 		{@link HotelContingentType#NO_ROOM_LIST_VARIABLE_AMOUNT_FREE_PRICE NO_ROOM_LIST_VARIABLE_AMOUNT_FREE_PRICE}
	 * 		all attributes of the {@link HotelContingentVO}s attached to this {@link HotelBookingVO} have to be set.<br />
	 * 		This is because in contrast to other contingent types, this amount is not set by the room types price,
	 * 		but by the booking prices set with each offered room condition.
	 *
	 *
	 * @param price If untyped for amount, this is property parameter of the {@link HotelBookingVO} object.
	 * 		It may be possible that price is {@code null}, if paymentCondition is {@link HotelBookingPaymentCondition#FREE}.
	 * @return hotelBookingVO: The resulting HotelBookingVO with the amount attribute set.
	 * @throws InvalidValuesException
	 */
	public HotelBookingVO calculateHotelBookingAmount(CalculateHotelBookingPriceContext context, HotelBookingVO hotelBookingVO, BigDecimal price)
	throws InvalidValuesException;


	/**
	 * Returns a list of all {@link BookingCount}s, each representing the optionally grouped hotel booking counts of one event
	 *
	 * @param bookingCountGroup if not null, contingents of this group are excluded or included (depending on excludeInGroup)
	 * @param hotelPK If not null, exclusively the hotel with this PK will be considered
	 * @return A list containing one {@link BookingCount} for every hotel, each containing the counts of all hotels except its own.
	 */
	public List<BookingCount> getHotelBookingCounts(BookingCountGroup bookingCountGroup, Long hotelPK)
	throws ErrorMessageException;


	/**
	 * Returns a list of all {@link BookingCount}s, each representing the the grouped hotel booking counts of one event having a booking with
	 * arrival or departure within the given time span.
	 *
	 * @param bookingCountGroup if not null, contingents of this group are excluded or included (depending on excludeInGroup)
	 * @return A list containing one {@link BookingCount} for every hotel, each containing the counts of all hotels except its own.
	 */
	public List<BookingCount> getHotelBookingCountsForEventsWithBookingsWithin(BookingCountGroup bookingCountGroup, I18NDate begin, I18NDate end)
	throws ErrorMessageException;


	/**
	 * Returns a list of all {@link BookingCount}s, each representing the the grouped hotel booking counts
	 * of one event having a booking with arrival or departure within the given time span.
	 *
	 * @param bookingCountGroup if not null, contingents of this group are excluded or included (depending on excludeInGroup)
	 * @return A list containing one {@link BookingCount} for every hotel, each containing the counts of all hotels except its own.
	 */
	public List<BookingCount> getHotelBookingCountsWithin(BookingCountGroup bookingCountGroup, I18NDate begin, I18NDate end)
	throws ErrorMessageException;


	/**
	 * Returns a list of the deposits, created by the hotel cancel fees of fulfilled event hotel bookings
	 *
	 * @param eventPK
	 * @throws ErrorMessageException
	 */
	public List<RoomCreditData> getRoomCreditDataByEvent(Long eventPK)
		throws ErrorMessageException;


	/**
	 * Returns a list of the deposits, created by the hotel cancel fees of fulfilled event hotel bookings
	 * of events whose begin and end is within the given time period
	 *
	 * @param beginOfEvent
	 * @param endOfEvent
	 * @throws ErrorMessageException
	 */
	public List<RoomCreditData> getRoomCreditDataByTimePeriod(Date beginOfEvent, Date endOfEvent)
		throws ErrorMessageException;


	/**
	 * Checks a whole collection of contingents in one call. AuthorizationException is the only
	 * exception declared, so a denial surfaces as that exception.
	 */
	public void checkSecurityForBooking(Collection<HotelContingentVO> hotelContingentVOs)
	throws AuthorizationException;
}
