/*
 * Postal address of a person, one per address number in AbstractPerson. It has plain accessors for
 * its type, label, organisation lines, street, zip, city, state and country key. FieldMetadata
 * constants describe the String fields by property name.
 */
package com.gallabex.messeinfo.contact;

import de.brirotra.common.AddressType;
import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;

/**
 * A postal address of a person.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final FieldMetadata ORGANISATION = new FieldMetadata(Address.class, "organisation", String.class);

	public static final FieldMetadata DEPARTMENT = new FieldMetadata(Address.class, "department", String.class);

	public static final FieldMetadata ADDRESSEE = new FieldMetadata(Address.class, "addressee", String.class);

	public static final FieldMetadata FUNCTION = new FieldMetadata(Address.class, "function", String.class);

	public static final FieldMetadata STREET = new FieldMetadata(Address.class, "street", String.class);

	public static final FieldMetadata ZIP = new FieldMetadata(Address.class, "zip", String.class);

	public static final FieldMetadata CITY = new FieldMetadata(Address.class, "city", String.class);

	public static final FieldMetadata STATE = new FieldMetadata(Address.class, "state", String.class);

	/**
	 * The constant is named COUNTRY, but the property it names is countryPK.
	 */
	public static final FieldMetadata COUNTRY = new FieldMetadata(Address.class, "countryPK", String.class);

	/**
	 * addressType and label have no FieldMetadata constant, unlike the other fields.
	 */
	private AddressType addressType;

	private String label;

	private String organisation;

	private String department;

	private String addressee;

	private String function;

	private String street;

	private String zip;

	private String city;

	private String state;

	/**
	 * The country is held as a String key, not as a country object.
	 */
	private String countryPK;


	public AddressType getAddressType() {
		return addressType;
	}

	public void setAddressType(AddressType addressType) {
		this.addressType = addressType;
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
