/*
 * Holds one postal address as a serializable bean with one getter and setter per field and no
 * other logic, so any field may be null and nothing here checks formats or ties fields to each
 * other.
 */
package com.gallabex.messeinfo.contact.data;

import java.io.Serializable;

/**
 * A postal address of a person.
 */
public class AddressVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the address type as stored in the database; it is kept exactly as given, with no
	 * check against a list of types.
	 */
	private String addressTypeDbKey;

	private String label;

	private String organisation;

	private String department;

	private String addressee;

	private String function;

	private String street;

	/**
	 * A String rather than a number, so leading zeros and letters in postal codes survive
	 * unchanged.
	 */
	private String zip;

	private String city;

	private String state;

	/**
	 * A string key for the country; no country name is held in this object.
	 */
	private String countryPK;


	public String getAddressTypeDbKey() {
		return addressTypeDbKey;
	}

	public void setAddressTypeDbKey(String addressTypeDbKey) {
		this.addressTypeDbKey = addressTypeDbKey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountryPK() {
		return countryPK;
	}

	public void setCountryPK(String countryPK) {
		this.countryPK = countryPK;
	}
}
