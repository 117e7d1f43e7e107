/*
 * Holds the bank account data of a person as a serializable bean with plain getters and setters.
 * Every field is a String that may be null, and nothing validates or formats it.
 */
package com.gallabex.messeinfo.contact.data;

import java.io.Serializable;

/**
 * Bank account of a person.
 */
public class BankVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankOwner;

	private String bankName;

	/**
	 * The bank identifier code and the bic below are separate fields, and nothing here keeps the
	 * two in step.
	 */
	private String bankIdentifierCode;

	/**
	 * The account number and the iban are also stored independently of each other.
	 */
	private String bankAccountNumber;

	private String iban;

	private String bic;


	public String getBankOwner() {
		return bankOwner;
	}

	public void setBankOwner(String bankOwner) {
		this.bankOwner = bankOwner;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankIdentifierCode() {
		return bankIdentifierCode;
	}

	public void setBankIdentifierCode(String bankIdentifierCode) {
		this.bankIdentifierCode = bankIdentifierCode;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}
}
