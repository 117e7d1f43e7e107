/*
 * Collects string constants that name configuration properties. One group, prefixed smtp., covers
 * the mail server connection, its credentials and its sending settings. Three unprefixed keys
 * follow for sender, notification and note-attachment settings.
 */
package com.gallabex.messeinfo.email;

public interface EmailPropertyKey {

	public final static String SMTP_HOST = "smtp.host";
	public final static String SMTP_PORT = "smtp.port";
	public final static String SMTP_AUTH_TYPE = "smtp.authType";
	public final static String SMTP_TLS = "smtp.tls";
	public final static String SMTP_SSL = "smtp.ssl";
	public final static String SMTP_PASSWORD = "smtp.password";
	public final static String SMTP_CLIENT_ID = "smtp.clientId";
	public final static String SMTP_CLIENT_SECRET = "smtp.clientSecret";
	public final static String SMTP_TENANT_ID = "smtp.tenantId";
	public final static String SMTP_USER = "smtp.user";
	public final static String SMTP_CHUNK_SIZE = "smtp.chunkSize";
	public final static String SMTP_TIME_INTERVAL = "smtp.timeInterval";


	/**
	 * The keys from here on carry no smtp. prefix, unlike the group above.
	 */
	public static final String DEFAULT_SENDER = "defaultSender";	
	public static final String BC_NOTIFICATION_EMAIL = "bcNotificationEmail";
	public static final String EMAIL_ATTACHMENT_PATTERN_FOR_NOTES = "emailAttachmentPatternForNotes";
	
}
