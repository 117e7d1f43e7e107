/*
 * Holds a payment provider's alias and a masked number in place of the card number, together with
 * the card type, eCI and expiry date. The String overload of setExpiration turns text into the
 * Date field by calling CreditCard.parseExpiration.
 */
package com.gallabex.messeinfo.contact.data;

import com.gallabex.messeinfo.contact.CreditCard;

import de.brirotra.finance.CreditCardType;

import java.io.Serializable;
import java.util.Date;

/**
 * Alias of a credit card stored by the payment provider, instead of the card data.
 */
public class CreditCardAliasVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private CreditCardType creditCardType;

	private String alias;

	private String maskedNumber;

	/**
	 * Kept exactly as given; no format is checked here.
	 */
	private String eCI;

	/**
	 * The getter and setter pass the same Date reference in and out, so changing a returned Date
	 * also changes this object.
	 */
	private Date expiration;


	public CreditCardType getCreditCardType() {
		return creditCardType;
	}

	public void setCreditCardType(CreditCardType creditCardType) {
		this.creditCardType = creditCardType;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getMaskedNumber() {
		return maskedNumber;
	}

	public void setMaskedNumber(String maskedNumber) {
		this.maskedNumber = maskedNumber;
	}

	public String getECI() {
		return eCI;
	}

	public void setECI(String eCI) {
		this.eCI = eCI;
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
		// A bare null argument matches both setExpiration overloads and does not compile; cast it
		// to Date or to String to choose one.
		this.expiration = com.gallabex.messeinfo.contact.CreditCard.parseExpiration(expiration);
	}
}
