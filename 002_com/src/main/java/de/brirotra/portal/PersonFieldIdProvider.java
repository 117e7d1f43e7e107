/*
 * Builds the string ids of a person's address fields, with one static method per address property.
 * All of them go through addressFieldId, so every id has the form address<number>.<property>.
 * Because the address number is part of the id, the same property of different addresses gets
 * different ids.
 */
package de.brirotra.portal;

import com.gallabex.messeinfo.contact.Address;

import de.brirotra.core.validation.FieldMetadata;

/**
 * Ids of the person fields of portals.
 */
public class PersonFieldIdProvider {


	/**
	 * Example: ORGANISATION(2) yields "address2.organisation".
	 */
	protected static String addressFieldId(int addressNumber, FieldMetadata fieldMetadata) {
		// addressNumber is not range-checked, so 0 still yields "address0.<property>". The
		// property part is taken from the FieldMetadata passed in.
		return "address" + addressNumber + "." + fieldMetadata.getProperty();
	}

	/**
	 * Each method name mirrors the Address constant it passes on, so supporting a new field means
	 * adding a method with the matching constant.
	 */
	public static String ORGANISATION(int addressNumber) {
		return addressFieldId(addressNumber, Address.ORGANISATION);
	}

	public static String DEPARTMENT(int addressNumber) {
		return addressFieldId(addressNumber, Address.DEPARTMENT);
	}

	public static String ADDRESSEE(int addressNumber) {
		return addressFieldId(addressNumber, Address.ADDRESSEE);
	}

	public static String FUNCTION(int addressNumber) {
		return addressFieldId(addressNumber, Address.FUNCTION);
	}

	public static String STREET(int addressNumber) {
		return addressFieldId(addressNumber, Address.STREET);
	}

	public static String ZIP(int addressNumber) {
		return addressFieldId(addressNumber, Address.ZIP);
	}

	public static String CITY(int addressNumber) {
		return addressFieldId(addressNumber, Address.CITY);
	}

	public static String STATE(int addressNumber) {
		return addressFieldId(addressNumber, Address.STATE);
	}

	public static String COUNTRY(int addressNumber) {
		return addressFieldId(addressNumber, Address.COUNTRY);
	}
}
