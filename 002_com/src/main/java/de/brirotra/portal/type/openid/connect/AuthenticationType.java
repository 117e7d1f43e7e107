/*
 * One value per way a participant can log in; OpenIDConnectPortalConfig holds one of them.
 */
package de.brirotra.portal.type.openid.connect;

/**
 * How a participant authenticates at an OpenID Connect portal.
 */
public enum AuthenticationType {

	LAST_NAME_AND_PARTICIPANT_NUMBER,
	LAST_NAME_AND_VIGENERE_CODE,
	EMAIL1_AND_VIGENERE_CODE,
	VIGENERE_CODE,
	PROFILE;
}
