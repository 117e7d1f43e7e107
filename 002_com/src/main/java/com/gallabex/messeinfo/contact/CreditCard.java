/*
 * Holds a credit card's type, number, check sum, owner and expiry date, with FieldMetadata
 * constants for the text and date fields. The expiry can be set as a Date or parsed from "MM/yy"
 * or "MM/yyyy" by parseExpiration, which CreditCardAlias also uses, so a change to the parser
 * changes both classes.
 */
package com.gallabex.messeinfo.contact;

import de.brirotra.core.validation.FieldMetadata;
import de.brirotra.finance.CreditCardType;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;

/**
 * Credit card of a person.
 */
public class CreditCard implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final FieldMetadata NUMBER = new FieldMetadata(CreditCard.class, "number", String.class);

	public static final FieldMetadata CHECK_SUM = new FieldMetadata(CreditCard.class, "checkSum", String.class);

	public static final FieldMetadata OWNER = new FieldMetadata(CreditCard.class, "owner", String.class);

	public static final FieldMetadata EXPIRATION = new FieldMetadata(CreditCard.class, "expiration", Date.class);

	private CreditCardType creditCardType;

	private String number;

	private String checkSum;

	private String owner;

	private Date expiration;


	public CreditCardType getCreditCardType() {
		return creditCardType;
	}

	public void setCreditCardType(CreditCardType creditCardType) {
		this.creditCardType = creditCardType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Date getExpiration() {
		return expiration;
	}

	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}

	/**
	 * Sets the expiry date from a text "MM/yy" or "MM/yyyy": the last day of that month.
	 *
	 * @throws IllegalArgumentException if the text has another form
	 */
	public void setExpiration(String expiration) {
		this.expiration = CreditCard.parseExpiration(expiration);
	}

	/**
	 * @return the last day of the month of an expiry given as "MM/yy" or "MM/yyyy"
	 */
	public static Date parseExpiration(String expiration) {
		// Trimming first lets " 12/27 " pass; a text without a slash gives one part and one with
		// two slashes gives three, and both are rejected.
		String[] parts = expiration.trim().split("/");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Invalid expiry date: " + expiration);
		}
		int month = Integer.parseInt(parts[0].trim());
		int year = Integer.parseInt(parts[1].trim());
		// Two-digit years count from 2000: "12/27" gives 2027 and "1/99" gives 2099, while a
		// three-digit year such as 123 is kept as is.
		if (year < 100) {
			year += 2000;
		}
		// A month outside 1 to 12 makes YearMonth.of throw a DateTimeException, and non-digits
		// make parseInt throw NumberFormatException. Example: "02/28" gives February 2028 and day
		// 29.
		java.time.LocalDate lastDay = java.time.YearMonth.of(year, month).atEndOfMonth();
		// Midnight in the JVM's default zone, so the stored instant depends on that zone.
		return Date.from(lastDay.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
	}
}
