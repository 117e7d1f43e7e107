/*
 * Login kind that SmtpSettingsVO records in its smtpAuthType field.
 */
package com.gallabex.messeinfo.email.data;

/**
 * Authentication at the SMTP server: user and password, or OAuth 2.0 client credentials.
 */
public enum SmtpAuthType {

	BASIC,
	OAUTH;
}
