package com.gallabex.messeinfo.contact.interfaces;

import com.gallabex.messeinfo.contact.data.PostalCodeVO;

import java.util.List;

/**
 * The postal lookups declare no checked exceptions, and both are keyed by country and postal code.
 */
public interface IContactManager {

	/**
	 * Look up a list of city names for a postal code and country.
	 * @param countryPK
	 * @param postalCode
	 */
	List<String> getPostalCities(String countryPK, String postalCode);

	/**
	 * Look up postal code data for a postal code and country.
	 * @param countryPK
	 * @param postalCode
	 */
	List<PostalCodeVO> getPostalCodeVO(String countryPK, String postalCode);

	/**
	 * Unlike the postal lookups, may throw any exception.
	 */
	List<String> getFunctions() throws Exception;
}
