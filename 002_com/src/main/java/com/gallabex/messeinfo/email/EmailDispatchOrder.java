/*
 * Describes a job that sends an e-mail template: its status, tag, schedule and count, the full
 * SMTP connection settings, and chunking values. Each EmailDispatch points back to it through
 * emailDispatchOrderPK. The class has no logic beyond plain accessors.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.email.data.SmtpAuthType;
import com.gallabex.messeinfo.kernel.IEntity;

import java.util.Date;

/**
 * An order to send an e-mail template to recipients, with the SMTP settings to use.
 */
public class EmailDispatchOrder implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Read through getId and getID; this class never assigns it.
	 */
	private Long id;

	private Long emailTemplatePK;

	private DispatchOrderStatus status;

	private String tag;

	private Date scheduledDispatchDate;

	/**
	 * A primitive int, so it starts at 0, unlike the boxed fields, which start as null.
	 */
	private int scheduledCount;

	private String host;

	/**
	 * Boxed, so null means no port is set here.
	 */
	private Integer port;

	/**
	 * user/password and clientId/clientSecret/tenantId are separate credential sets, and nothing
	 * here checks that the set matching this type is filled.
	 */
	private SmtpAuthType smtpAuthType;

	private String user;

	private String password;

	private String clientId;

	private String clientSecret;

	private String tenantId;

	/**
	 * ssl and tls are independent primitive flags that default to false; nothing here prevents
	 * both being true.
	 */
	private boolean ssl;

	private boolean tls;

	/**
	 * chunkSize and timeInterval are null when unset; this class defines no unit for either.
	 */
	private Integer chunkSize;

	private Integer timeInterval;


	public Long getId() {
		return id;
	}

	public Long getEmailTemplatePK() {
		return emailTemplatePK;
	}

	public void setEmailTemplatePK(Long emailTemplatePK) {
		this.emailTemplatePK = emailTemplatePK;
	}

	public DispatchOrderStatus getStatus() {
		return status;
	}

	public void setStatus(DispatchOrderStatus status) {
		this.status = status;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Date getScheduledDispatchDate() {
		return scheduledDispatchDate;
	}

	public void setScheduledDispatchDate(Date scheduledDispatchDate) {
		this.scheduledDispatchDate = scheduledDispatchDate;
	}

	public int getScheduledCount() {
		return scheduledCount;
	}

	public void setScheduledCount(int scheduledCount) {
		this.scheduledCount = scheduledCount;
	}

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

	/**
	 * Same as getId().
	 */
	public Long getID() {
		return id;
	}
}
