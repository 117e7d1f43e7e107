/*
 * Holds a person's contact channels as plain text: three slots each for phone, mobile and fax
 * numbers and for e-mail addresses, plus one website. Each field has a FieldMetadata constant that
 * names it by class, field name and type. All accessors store and return values unchanged, so
 * nothing here checks format, removes blanks or keeps the numbered slots filled in order.
 */
package com.gallabex.messeinfo.contact;

import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;

/**
 * Phone numbers, e-mail addresses and website of a person.
 */
public class Communication implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The numbered constants follow the fields one to one, and their text must match the field
	 * names exactly; renaming phone1 needs "phone1" changed here as well.
	 */
	public static final FieldMetadata PHONE1 = new FieldMetadata(Communication.class, "phone1", String.class);

	public static final FieldMetadata PHONE2 = new FieldMetadata(Communication.class, "phone2", String.class);

	public static final FieldMetadata PHONE3 = new FieldMetadata(Communication.class, "phone3", String.class);

	public static final FieldMetadata MOBILE1 = new FieldMetadata(Communication.class, "mobile1", String.class);

	public static final FieldMetadata MOBILE2 = new FieldMetadata(Communication.class, "mobile2", String.class);

	public static final FieldMetadata MOBILE3 = new FieldMetadata(Communication.class, "mobile3", String.class);

	public static final FieldMetadata FAX1 = new FieldMetadata(Communication.class, "fax1", String.class);

	public static final FieldMetadata FAX2 = new FieldMetadata(Communication.class, "fax2", String.class);

	public static final FieldMetadata FAX3 = new FieldMetadata(Communication.class, "fax3", String.class);

	/**
	 * ContactLabel has labels repeatedEmail1 to repeatedEmail3 for these three slots, but nothing
	 * in this class compares a slot with a repeated entry.
	 */
	public static final FieldMetadata EMAIL1 = new FieldMetadata(Communication.class, "email1", String.class);

	public static final FieldMetadata EMAIL2 = new FieldMetadata(Communication.class, "email2", String.class);

	public static final FieldMetadata EMAIL3 = new FieldMetadata(Communication.class, "email3", String.class);

	public static final FieldMetadata WWW = new FieldMetadata(Communication.class, "www", String.class);

	/**
	 * No code here treats slot 1 as the primary one; a slot can be null while a higher slot holds
	 * a value.
	 */
	private String phone1;

	private String phone2;

	private String phone3;

	private String mobile1;

	private String mobile2;

	private String mobile3;

	private String fax1;

	private String fax2;

	private String fax3;

	/**
	 * E-mail addresses are kept as entered; case and surrounding spaces are not normalised.
	 */
	private String email1;

	private String email2;

	private String email3;

	/**
	 * A single website field; unlike the others it has no numbered slots.
	 */
	private String www;


	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getPhone3() {
		return phone3;
	}

	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}

	public String getFax1() {
		return fax1;
	}

	public void setFax1(String fax1) {
		this.fax1 = fax1;
	}

	public String getFax2() {
		return fax2;
	}

	public void setFax2(String fax2) {
		this.fax2 = fax2;
	}

	public String getFax3() {
		return fax3;
	}

	public void setFax3(String fax3) {
		this.fax3 = fax3;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getEmail2() {
		return email2;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public String getEmail3() {
		return email3;
	}

	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	public String getWww() {
		return www;
	}

	public void setWww(String www) {
		this.www = www;
	}
}
