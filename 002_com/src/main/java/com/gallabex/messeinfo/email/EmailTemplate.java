/*
 * Holds one e-mail template as a Long-keyed entity: addresses, subject, plain and HTML texts and
 * an optional script, plus flags and filters that choose which documents go with each e-mail and
 * which bookings get marked as confirmed. The class has no logic of its own. Every getter returns
 * the stored field and every setter replaces it, so arrays and lists are shared by reference with
 * the caller. Unset flags are false and unset objects are null. No setter is given for id, and
 * getId and getID read the same field.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.invoice.data.ReminderState;
import com.gallabex.messeinfo.kernel.IEntity;

import de.brirotra.common.FileSummary;

import java.util.List;

/**
 * A template of e-mails: addresses, subject and texts are evaluated for each recipient, as Groovy
 * GStrings or Groovy templates; flags tell which documents are attached.
 */
public class EmailTemplate implements IEntity<Long> {

	/**
	 * Changing this value makes templates serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private String language;

	/**
	 * The event and the registration form configuration are held as Long values, not as objects,
	 * and either may be null.
	 */
	private Long eventPK;

	private Long registrationFormConfigPK;

	/**
	 * Stays null until a role is set; otherwise it is one of the EmailTemplateSystemRole
	 * constants.
	 */
	private EmailTemplateSystemRole systemRole;

	/**
	 * Chooses between GString and template evaluation of the texts; it is null until set, so
	 * callers must handle a template with no evaluation type.
	 */
	private EvaluationType evaluationType;

	/**
	 * Groovy script run before the texts are evaluated
	 */
	private String script;

	/**
	 * The addresses are plain strings that are evaluated like the texts, so they may hold
	 * expressions rather than literal addresses.
	 */
	private String fromAddr;

	private String toAddr;

	private String ccAddr;

	private String bccAddr;

	private String replyToAddr;

	private String subject;

	/**
	 * The plain-text and HTML bodies are kept apart, and either may be null.
	 */
	private String textMessage;

	private String htmlMessage;

	/**
	 * the attachments of the template, see AttachmentContainer
	 */
	private byte[] attachments;

	/**
	 * These primitive flags default to false, so a newly built template has every attachment and
	 * marking option switched off.
	 */
	private boolean requestReceipt;

	private boolean sendOnlyWithAttachment;

	private boolean withOpenInvoices;

	private boolean withClosedInvoices;

	private boolean ignoreInvoicesWithAmountZero;

	/**
	 * Optional invoice number range, held as a Long; null means none was set.
	 */
	private Long invoiceNoRangePK;

	private boolean withReminders;

	/**
	 * Kept separately from withReminders, and setting one never changes the other.
	 */
	private ReminderState reminderState;

	private boolean withBadges;

	/**
	 * alsoDoubleBadges and badgesEvenIfUnpaid sit next to withBadges as independent booleans; no
	 * setter changes another flag.
	 */
	private boolean alsoDoubleBadges;

	private boolean badgesEvenIfUnpaid;

	private boolean withCertificates;

	private boolean withApplePass;

	/**
	 * regular expression of the names of the person's files to attach
	 */
	private String personFileExpression;

	/**
	 * documents filled and attached for each recipient
	 */
	private List<FileSummary> notificationTemplateList;

	private boolean markProgrammeBookingsAsConfirmed;

	private boolean markHotelBookingsAsConfirmed;


	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Long getEventPK() {
		return eventPK;
	}

	public void setEventPK(Long eventPK) {
		this.eventPK = eventPK;
	}

	public Long getRegistrationFormConfigPK() {
		return registrationFormConfigPK;
	}

	public void setRegistrationFormConfigPK(Long registrationFormConfigPK) {
		this.registrationFormConfigPK = registrationFormConfigPK;
	}

	public EmailTemplateSystemRole getSystemRole() {
		return systemRole;
	}

	public void setSystemRole(EmailTemplateSystemRole systemRole) {
		this.systemRole = systemRole;
	}

	public EvaluationType getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(EvaluationType evaluationType) {
		this.evaluationType = evaluationType;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getFromAddr() {
		return fromAddr;
	}

	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	public String getToAddr() {
		return toAddr;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public String getCcAddr() {
		return ccAddr;
	}

	public void setCcAddr(String ccAddr) {
		this.ccAddr = ccAddr;
	}

	public String getBccAddr() {
		return bccAddr;
	}

	public void setBccAddr(String bccAddr) {
		this.bccAddr = bccAddr;
	}

	public String getReplyToAddr() {
		return replyToAddr;
	}

	public void setReplyToAddr(String replyToAddr) {
		this.replyToAddr = replyToAddr;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public String getHtmlMessage() {
		return htmlMessage;
	}

	public void setHtmlMessage(String htmlMessage) {
		this.htmlMessage = htmlMessage;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this template.
	 */
	public byte[] getAttachments() {
		return attachments;
	}

	public void setAttachments(byte[] attachments) {
		this.attachments = attachments;
	}

	public boolean isRequestReceipt() {
		return requestReceipt;
	}

	public void setRequestReceipt(boolean requestReceipt) {
		this.requestReceipt = requestReceipt;
	}

	public boolean isSendOnlyWithAttachment() {
		return sendOnlyWithAttachment;
	}

	public void setSendOnlyWithAttachment(boolean sendOnlyWithAttachment) {
		this.sendOnlyWithAttachment = sendOnlyWithAttachment;
	}

	public boolean isWithOpenInvoices() {
		return withOpenInvoices;
	}

	public void setWithOpenInvoices(boolean withOpenInvoices) {
		this.withOpenInvoices = withOpenInvoices;
	}

	public boolean isWithClosedInvoices() {
		return withClosedInvoices;
	}

	public void setWithClosedInvoices(boolean withClosedInvoices) {
		this.withClosedInvoices = withClosedInvoices;
	}

	public boolean isIgnoreInvoicesWithAmountZero() {
		return ignoreInvoicesWithAmountZero;
	}

	public void setIgnoreInvoicesWithAmountZero(boolean ignoreInvoicesWithAmountZero) {
		this.ignoreInvoicesWithAmountZero = ignoreInvoicesWithAmountZero;
	}

	public Long getInvoiceNoRangePK() {
		return invoiceNoRangePK;
	}

	public void setInvoiceNoRangePK(Long invoiceNoRangePK) {
		this.invoiceNoRangePK = invoiceNoRangePK;
	}

	public boolean isWithReminders() {
		return withReminders;
	}

	public void setWithReminders(boolean withReminders) {
		this.withReminders = withReminders;
	}

	public ReminderState getReminderState() {
		return reminderState;
	}

	public void setReminderState(ReminderState reminderState) {
		this.reminderState = reminderState;
	}

	public boolean isWithBadges() {
		return withBadges;
	}

	public void setWithBadges(boolean withBadges) {
		this.withBadges = withBadges;
	}

	public boolean isAlsoDoubleBadges() {
		return alsoDoubleBadges;
	}

	public void setAlsoDoubleBadges(boolean alsoDoubleBadges) {
		this.alsoDoubleBadges = alsoDoubleBadges;
	}

	public boolean isBadgesEvenIfUnpaid() {
		return badgesEvenIfUnpaid;
	}

	public void setBadgesEvenIfUnpaid(boolean badgesEvenIfUnpaid) {
		this.badgesEvenIfUnpaid = badgesEvenIfUnpaid;
	}

	public boolean isWithCertificates() {
		return withCertificates;
	}

	public void setWithCertificates(boolean withCertificates) {
		this.withCertificates = withCertificates;
	}

	public boolean isWithApplePass() {
		return withApplePass;
	}

	public void setWithApplePass(boolean withApplePass) {
		this.withApplePass = withApplePass;
	}

	public String getPersonFileExpression() {
		return personFileExpression;
	}

	public void setPersonFileExpression(String personFileExpression) {
		this.personFileExpression = personFileExpression;
	}

	/**
	 * Returns the stored list reference, so edits made through it change this template; it is null
	 * until set.
	 */
	public List<FileSummary> getNotificationTemplateList() {
		return notificationTemplateList;
	}

	public void setNotificationTemplateList(List<FileSummary> notificationTemplateList) {
		this.notificationTemplateList = notificationTemplateList;
	}

	public boolean isMarkProgrammeBookingsAsConfirmed() {
		return markProgrammeBookingsAsConfirmed;
	}

	public void setMarkProgrammeBookingsAsConfirmed(boolean markProgrammeBookingsAsConfirmed) {
		this.markProgrammeBookingsAsConfirmed = markProgrammeBookingsAsConfirmed;
	}

	public boolean isMarkHotelBookingsAsConfirmed() {
		return markHotelBookingsAsConfirmed;
	}

	public void setMarkHotelBookingsAsConfirmed(boolean markHotelBookingsAsConfirmed) {
		this.markHotelBookingsAsConfirmed = markHotelBookingsAsConfirmed;
	}

	/**
	 * Same as getId().
	 */
	public Long getID() {
		return id;
	}

	/**
	 * How the texts of the template are evaluated.
	 */
	public enum EvaluationType {
		/**
		 * as Groovy GString
		 */
		Groovy,
		/**
		 * as Groovy template
		 */
		Template
	}
}
