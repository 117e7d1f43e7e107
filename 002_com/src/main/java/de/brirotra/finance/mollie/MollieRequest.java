/*
 * Persistent record of one request to the payment provider, typed by MollieRequestType as a
 * payment or a refund. The status is a plain string so that one field can hold a constant of
 * either MolliePaymentStatus or MollieRefundStatus, written through the two overloaded setStatus
 * methods. The log only grows by appending through addLogMessage; neither status nor log has a
 * plain string setter. The error flag is set on its own and is never derived from the status here.
 */
package de.brirotra.finance.mollie;

import com.gallabex.messeinfo.kernel.IEntity;

import java.math.BigDecimal;

/**
 * A request sent to Mollie (a payment or a refund), with its state and log.
 */
public class MollieRequest implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * the Mollie profile (website) of the organiser
	 */
	private String profileID;

	private String profileName;

	private boolean testEnvironment;

	private Long eventId;

	private Long participantId;

	/**
	 * e-mail sent when the payment succeeded
	 */
	private Long emailTemplateId;

	private MollieRequestType requestType;

	private BigDecimal amount;

	private String currency;

	private String description;

	private String paymentId;

	/**
	 * name of the MolliePaymentStatus or MollieRefundStatus
	 */
	private String status;

	private boolean error;

	private String log;


	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public boolean isTestEnvironment() {
		return testEnvironment;
	}

	public void setTestEnvironment(boolean testEnvironment) {
		this.testEnvironment = testEnvironment;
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

	public MollieRequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(MollieRequestType requestType) {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getStatus() {
		return status;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getLog() {
		return log;
	}

	/**
	 * Both isPayment and isRefund return false while requestType is unset.
	 */
	public boolean isPayment() {
		return requestType == MollieRequestType.PAYMENT;
	}

	public boolean isRefund() {
		return requestType == MollieRequestType.REFUND;
	}

	/**
	 * Stores the constant's name, e.g. PAID becomes "PAID", and null clears the status. A literal
	 * null argument needs a cast to choose between the two overloads, or the call does not
	 * compile.
	 */
	public void setStatus(MolliePaymentStatus status) {
		this.status = status == null ? null : status.name();
	}

	public void setStatus(MollieRefundStatus status) {
		this.status = status == null ? null : status.name();
	}

	/**
	 * Appends a line to the log.
	 */
	public void addLogMessage(String message) {
		// The first message is stored as is and later ones follow a newline, so the log never
		// starts with a blank line. For example, "a" then "b" gives "a\nb".
		log = log == null ? message : log + "\n" + message;
	}
}
