package com.gallabex.messeinfo.contact;

import de.brirotra.auth.AuthorizationException;

/**
 * Provides the names of countries.
 */
public interface ICountryNameProvider {


	/**
	 * @return the name of the country in the language, null if it is not known
	 */
	public String getCountryName(String countryPK, String language) throws AuthorizationException;
}
