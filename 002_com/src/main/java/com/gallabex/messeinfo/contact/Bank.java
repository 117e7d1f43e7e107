/*
 * Holds one bank account as plain text fields, each paired with a FieldMetadata constant that
 * names it by class, field name and type, so other code can refer to a field without calling its
 * getter. The getters and setters store and return values as given, with no checks or formatting.
 */
package com.gallabex.messeinfo.contact;

import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;

/**
 * Bank account of a person.
 */
public class Bank implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant's text must stay equal to the name of the private field it stands for, because
	 * that text is the only link to the field; renaming a field without its constant breaks the
	 * link.
	 */
	public static final FieldMetadata BANK_OWNER = new FieldMetadata(Bank.class, "bankOwner", String.class);

	public static final FieldMetadata BANK_NAME = new FieldMetadata(Bank.class, "bankName", String.class);

	public static final FieldMetadata BANK_IDENTIFIER_CODE = new FieldMetadata(Bank.class, "bankIdentifierCode", String.class);

	public static final FieldMetadata BANK_ACCOUNT_NUMBER = new FieldMetadata(Bank.class, "bankAccountNumber", String.class);

	public static final FieldMetadata IBAN = new FieldMetadata(Bank.class, "iban", String.class);

	public static final FieldMetadata BIC = new FieldMetadata(Bank.class, "bic", String.class);

	private String bankOwner;

	private String bankName;

	/**
	 * Kept apart from bic, with its own constant, so the two can hold different values.
	 */
	private String bankIdentifierCode;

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
