/*
 * Holds full credit card data as a serializable bean: type, number, check sum, owner and expiry
 * date. The String overload of setExpiration converts text to the Date field through
 * CreditCard.parseExpiration.
 */
package com.gallabex.messeinfo.contact.data;

import com.gallabex.messeinfo.contact.CreditCard;

import de.brirotra.finance.CreditCardType;

import java.io.Serializable;
import java.util.Date;

/**
 * Credit card of a person.
 */
public class CreditCardVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private CreditCardType creditCardType;

	/**
	 * Number and check sum are Strings kept as given, with no check that they fit each other.
	 */
	private String number;

	private String checkSum;

	private String owner;

	/**
	 * The same Date reference goes in and out, so a caller that changes a returned Date changes
	 * this card too.
	 */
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
		// A bare null argument is ambiguous between the two setExpiration overloads; it needs a
		// cast to Date or to String.
		this.expiration = com.gallabex.messeinfo.contact.CreditCard.parseExpiration(expiration);
	}
}
