/*
 * Input describing a booking to make: setters store values as given and getters return them, with
 * no checks. The offering can be named by hotelOfferingPK, by hotelOfferingReferenceCode, or by
 * both; this class does not decide between them. Nothing here compares departure with arrival or
 * requires any field to be set.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.time.I18NDate;

import java.io.Serializable;

/**
 * What to book in a hotel: the offering (by id or reference code), the stay and the wishes.
 */
public class HotelBookingParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Long, so it may be null when only the reference code is given.
	 */
	private Long hotelOfferingPK;

	private String hotelOfferingReferenceCode;

	/**
	 * The I18NDate references are stored and returned as is.
	 */
	private I18NDate arrival;

	private I18NDate departure;

	/**
	 * Null when unset; otherwise one of the ArrivalInfo constants, each with its own stored key.
	 */
	private ArrivalInfo arrivalInfo;

	private String arrivalNote;

	private SmokerType smokerType;

	/**
	 * A Boolean that may be null, unlike the primitive boolean in HotelBookingVO; unboxing a null
	 * value throws NullPointerException.
	 */
	private Boolean twinRoom;

	/**
	 * A single free-text String, not a list of guests.
	 */
	private String additionalGuests;

	private String hotelInfo;

	private String hotelPaymentInfo;

	/**
	 * Null until set; otherwise PREPAYMENT or PAYMENT_AT_HOTEL.
	 */
	private HotelBookingPaymentCondition paymentCondition;

	/**
	 * Optional Long; null when no recipient is given.
	 */
	private Long invoiceRecipientPK;


	public Long getHotelOfferingPK() {
		return hotelOfferingPK;
	}

	public void setHotelOfferingPK(Long hotelOfferingPK) {
		this.hotelOfferingPK = hotelOfferingPK;
	}

	public String getHotelOfferingReferenceCode() {
		return hotelOfferingReferenceCode;
	}

	public void setHotelOfferingReferenceCode(String hotelOfferingReferenceCode) {
		this.hotelOfferingReferenceCode = hotelOfferingReferenceCode;
	}

	public I18NDate getArrival() {
		return arrival;
	}

	public void setArrival(I18NDate arrival) {
		this.arrival = arrival;
	}

	public I18NDate getDeparture() {
		return departure;
	}

	public void setDeparture(I18NDate departure) {
		this.departure = departure;
	}

	public ArrivalInfo getArrivalInfo() {
		return arrivalInfo;
	}

	public void setArrivalInfo(ArrivalInfo arrivalInfo) {
		this.arrivalInfo = arrivalInfo;
	}

	public String getArrivalNote() {
		return arrivalNote;
	}

	public void setArrivalNote(String arrivalNote) {
		this.arrivalNote = arrivalNote;
	}

	public SmokerType getSmokerType() {
		return smokerType;
	}

	public void setSmokerType(SmokerType smokerType) {
		this.smokerType = smokerType;
	}

	public Boolean getTwinRoom() {
		return twinRoom;
	}

	public void setTwinRoom(Boolean twinRoom) {
		this.twinRoom = twinRoom;
	}

	public String getAdditionalGuests() {
		return additionalGuests;
	}

	public void setAdditionalGuests(String additionalGuests) {
		this.additionalGuests = additionalGuests;
	}

	public String getHotelInfo() {
		return hotelInfo;
	}

	public void setHotelInfo(String hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	public String getHotelPaymentInfo() {
		return hotelPaymentInfo;
	}

	public void setHotelPaymentInfo(String hotelPaymentInfo) {
		this.hotelPaymentInfo = hotelPaymentInfo;
	}

	public HotelBookingPaymentCondition getPaymentCondition() {
		return paymentCondition;
	}

	public void setPaymentCondition(HotelBookingPaymentCondition paymentCondition) {
		this.paymentCondition = paymentCondition;
	}

	public Long getInvoiceRecipientPK() {
		return invoiceRecipientPK;
	}

	public void setInvoiceRecipientPK(Long invoiceRecipientPK) {
		this.invoiceRecipientPK = invoiceRecipientPK;
	}
}
