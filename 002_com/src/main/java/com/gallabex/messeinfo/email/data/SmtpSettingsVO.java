/*
 * Plain serializable holder of SMTP connection, login and batching settings, with a getter and a
 * setter for each field and no checks. smtpAuthType decides which login fields matter: user and
 * password for BASIC, and clientId, clientSecret and tenantId for OAUTH. The other fields are
 * simply carried along. Batching example: 250 e-mails with chunkSize 100 give chunks of 100, 100
 * and 50, with two pauses of timeInterval seconds between them.
 */
package com.gallabex.messeinfo.email.data;

import java.io.Serializable;

/**
 * Settings of the SMTP server for sending e-mails, and how many e-mails are sent at once and
 * with which pause (in seconds) between the chunks.
 */
public class SmtpSettingsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String host;

	/**
	 * Integer rather than int, so an unset port is null and unboxing it throws
	 * NullPointerException.
	 */
	private Integer port;

	/**
	 * Null until set, in which case neither login kind is selected.
	 */
	private SmtpAuthType smtpAuthType;

	private String user;

	private String password;

	private String clientId;

	private String clientSecret;

	private String tenantId;

	/**
	 * ssl and tls are independent primitive flags, both false by default; nothing here prevents
	 * setting both.
	 */
	private boolean ssl;

	private boolean tls;

	/**
	 * Both batching values are nullable Integers; a null or zero chunk size is not rejected here.
	 */
	private Integer chunkSize;

	private Integer timeInterval;


	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public SmtpAuthType getSmtpAuthType() {
		return smtpAuthType;
	}

	public void setSmtpAuthType(SmtpAuthType smtpAuthType) {
		this.smtpAuthType = smtpAuthType;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

	public boolean isTls() {
		return tls;
	}

	public void setTls(boolean tls) {
		this.tls = tls;
	}

	public Integer getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(Integer chunkSize) {
		this.chunkSize = chunkSize;
	}

	public Integer getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(Integer timeInterval) {
		this.timeInterval = timeInterval;
	}
}
