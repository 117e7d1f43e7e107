package com.gallabex.messeinfo.contact;

import de.brirotra.LookupService;
import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.Country;

public class DefaultCountryNameProvider implements ICountryNameProvider {

	// just one instance of this class
	private static DefaultCountryNameProvider countryNameProvider = null;

	/**
	 * A one-entry cache: only the last country/language pair is kept, so alternating between two
	 * countries asks the server every time.
	 */
	private String cacheCountryPK = null;
	private String cacheLanguage = null;
	private String cacheCountryName = null;


	public static DefaultCountryNameProvider getInstance() {
		if (countryNameProvider == null) {
			countryNameProvider = new DefaultCountryNameProvider();
		}
		return countryNameProvider;
	}


	private DefaultCountryNameProvider() {
		// just private constructor to prevent creating new instances from outside of this class
	}


	@Override
	public String getCountryName(String countryPK, String language)
	throws AuthorizationException {
		// instead of always asking the server, get the country name out of the cache
		return getCountryNameFromCache(countryPK, language);
	}


	private String getCountryNameFromCache(String countryPK, String language)
	throws AuthorizationException {
		String name = null;

		// If either argument is null, the method returns null without touching the cache or the
		// server.
		if (countryPK != null && language != null) {
			// asking the server is just necessary when the values changed
			if (	(cacheCountryName == null || !countryPK.equals(cacheCountryPK) || !language.equals(cacheLanguage))
			) {
				cacheCountryName = getCountryNameFromServer(countryPK, language);
				cacheCountryPK = countryPK;
				cacheLanguage = language;
			}
			name = cacheCountryName;
		}

		return name;

	}


	private String getCountryNameFromServer(String countryPK, String language)
	throws AuthorizationException {

		String name = null;
		Country country = LookupService.getCountryMgr().read(countryPK);
		if (country != null) {
			name = country.getName().getString(language);
		}
		return name;

	}

}
