/*
 * Mutable record of one call to the checkout API and of what came back. The first fields tie the
 * call to a merchant, event, participant and e-mail template and hold the amount and currency.
 * requestType, url and body describe what was sent, and httpStatusCode, paymentId, refundId and
 * errorMessage hold the outcome. Setters store the values as given, with no checks.
 */
package de.brirotra.finance.easycheckout;

import com.gallabex.messeinfo.kernel.IEntity;

import java.math.BigDecimal;

/**
 * A request sent to Nets Easy Checkout, with its answer.
 */
public class EasyCheckoutRequest implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private String merchantId;

	/**
	 * Event and participant are stored as ids only, not as loaded entities.
	 */
	private Long eventId;

	private Long participantId;

	/**
	 * e-mail sent when the payment succeeded
	 */
	private Long emailTemplateId;

	/**
	 * null until set; it tells which of the five API calls this record is for.
	 */
	private EasyCheckoutRequestType requestType;

	/**
	 * Stored as given, with no change of scale and no rounding.
	 */
	private BigDecimal amount;

	private String currency;

	private String url;

	private String body;

	/**
	 * An int, so it is 0 until setHttpStatusCode is called; 0 therefore means that no status was
	 * stored.
	 */
	private int httpStatusCode;

	private String paymentId;

	private String refundId;

	private String errorMessage;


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

	public Long getEmailTemplateId() {
		return emailTemplateId;
	}

	public void setEmailTemplateId(Long emailTemplateId) {
		this.emailTemplateId = emailTemplateId;
	}

	public EasyCheckoutRequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(EasyCheckoutRequestType requestType) {
		this.requestType = requestType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public void setHttpStatusCode(int httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
