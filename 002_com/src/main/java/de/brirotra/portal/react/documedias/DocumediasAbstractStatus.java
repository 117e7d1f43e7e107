/*
 * Lists the abstract states and renders each as localized text from a resource bundle keyed by the
 * constant name. fromAbstractStatusID maps numeric status codes onto these constants.
 */
package de.brirotra.portal.react.documedias;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum DocumediasAbstractStatus implements I18NString {
	DELETED,
	DRAFT,
	UNPAID,
	SUBMITTED,
	REJECTED,
	ACCEPTED,
	WITHDRAWN,
	;
	
	
	public static final String BUNDLE_NAME = "de.brirotra.portal.react.documedias.abstract-status";

	
	/**
	 * The bundle key is the constant name, so renaming a constant needs a matching bundle entry.
	 */
	private String getKey() {
		return name();
	}
	
	
	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), this.getClass().getClassLoader());
	}


	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, this.getClass().getClassLoader());
	}


	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, this.getClass().getClassLoader());
	}
	

	/**
	 * Returns localized text, not the constant name, so use name() wherever a stable identifier is
	 * needed.
	 */
	@Override
	public String toString() {
		return getString();
	}
	
	
	public static DocumediasAbstractStatus fromAbstractStatusID(int abstractStatusId) {
		DocumediasAbstractStatus documediasAbstractState;
		
		// Codes 1 to 6 map to DRAFT through WITHDRAWN in declaration order. Any other value, such
		// as 0, 7 or a negative number, yields DELETED.
		switch (abstractStatusId) {
		case 1:
			documediasAbstractState = DRAFT;
			break;
			
		case 2:
			documediasAbstractState = UNPAID;
			break;
		
		case 3:
			documediasAbstractState = SUBMITTED;
			break;
			
		case 4:
			documediasAbstractState = REJECTED;
			break;
			
		case 5:
			documediasAbstractState = ACCEPTED;
			break;
			
		case 6:
			documediasAbstractState = WITHDRAWN;
			break;
			
		default:
			documediasAbstractState = DELETED;
		}
	
		return documediasAbstractState;
	}

}
