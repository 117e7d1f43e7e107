/*
 * Lists four card brands and maps free text to one of them.
 */
package de.brirotra.finance;

/**
 * A credit card brand.
 */
public enum CreditCardType {

	VISA,
	MASTERCARD,
	AMERICAN_EXPRESS,
	DINERS;


	/**
	 * Returns the constant whose name matches the text, ignoring case, blanks and hyphens (e.g.
	 * "Master Card"), or null for null or an unknown text.
	 */
	public static CreditCardType fromString(String text) {
		if (text != null) {
			// Spaces, hyphens and underscores are dropped, and constant names are compared without
			// underscores, so "american-express" matches AMERICAN_EXPRESS; an empty text matches
			// nothing and gives null.
			String normalized = text.replace(" ", "").replace("-", "").replace("_", "");
			for (CreditCardType type : values()) {
				if (type.name().replace("_", "").equalsIgnoreCase(normalized)) {
					return type;
				}
			}
		}
		return null;
	}
}
