/*
 * Mutable record of one incoming webhook call: the payment, merchant, event and participant it
 * concerns, the caller's host and Authorization header, the parsed event kind, the raw body and an
 * error text. Setters store values unchanged and check nothing.
 */
package de.brirotra.finance.easycheckout;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A notification that Nets Easy Checkout sent through a webhook.
 */
public class EasyCheckoutResponse implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private String paymentId;

	private String merchantId;

	private Long eventId;

	private Long participantId;

	private String remoteHost;

	/**
	 * The header value is stored as a plain String and is compared or checked nowhere in this
	 * class.
	 */
	private String authorizationHeader;

	/**
	 * Holds one of the seven WebhookEvent constants, or null while unset.
	 */
	private WebhookEvent webhookEvent;

	private String errorMessage;

	/**
	 * The body as a plain String, kept next to the parsed fields above.
	 */
	private String body;


	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getParticipantId() {
		return participantId;
	}

	public void setParticipantId(Long participantId) {
		this.participantId = participantId;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public String getAuthorizationHeader() {
		return authorizationHeader;
	}

	public void setAuthorizationHeader(String authorizationHeader) {
		this.authorizationHeader = authorizationHeader;
	}

	public WebhookEvent getWebhookEvent() {
		return webhookEvent;
	}

	public void setWebhookEvent(WebhookEvent webhookEvent) {
		this.webhookEvent = webhookEvent;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
