/*
 * Records the sending of one dispatch order to one recipient: the order and person keys, a copy of
 * the person's name, the target address, subject, status, send date and error text. It is a bean
 * with no logic; the dispatch service sets each field.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.kernel.IEntity;

import java.util.Date;

/**
 * The sending of an e-mail of a dispatch order to one recipient.
 */
public class EmailDispatch implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the EmailDispatchOrder this send belongs to; all sends of one order share it.
	 */
	private Long emailDispatchOrderPK;

	private Long abstractPersonPK;

	/**
	 * Stored next to the key, so this object does not follow later changes to the person.
	 */
	private String abstractPersonName;

	/**
	 * One of the DispatchStatus values; null until set.
	 */
	private DispatchStatus status;

	/**
	 * The order has a tag as well, and nothing here copies it across.
	 */
	private String tag;

	private String toAddr;

	private String subject;

	/**
	 * The Date reference is passed in and out unchanged, so changing a returned value changes this
	 * record.
	 */
	private Date sendDate;

	/**
	 * Nothing here ties this text to the status; it may be set with any status.
	 */
	private String errorMessage;


	public Long getEmailDispatchOrderPK() {
		return emailDispatchOrderPK;
	}

	public void setEmailDispatchOrderPK(Long emailDispatchOrderPK) {
		this.emailDispatchOrderPK = emailDispatchOrderPK;
	}

	public Long getAbstractPersonPK() {
		return abstractPersonPK;
	}

	public void setAbstractPersonPK(Long abstractPersonPK) {
		this.abstractPersonPK = abstractPersonPK;
	}

	public String getAbstractPersonName() {
		return abstractPersonName;
	}

	public void setAbstractPersonName(String abstractPersonName) {
		this.abstractPersonName = abstractPersonName;
	}

	public DispatchStatus getStatus() {
		return status;
	}

	public void setStatus(DispatchStatus status) {
		this.status = status;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getToAddr() {
		return toAddr;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
