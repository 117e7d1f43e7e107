/*
 * Gathers certificate results for one participant id, with an optional participant object and a
 * message string. build makes a fresh instance for the same id holding just one given result, so a
 * multi-certificate evaluation can be split into one instance per certificate.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.IParticipant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CertificateEvaluationResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private List<CertificateResult> certificateResultList = new ArrayList<>();

	private Long participantId;
	
	private IParticipant participant;
	
	private String messages;
	
	/**
	 * Null ids throw NullPointerException here, so every instance, including those made by build,
	 * carries an id.
	 */
	public CertificateEvaluationResult(Long participantId) {
		Objects.requireNonNull(participantId);
		this.participantId = participantId;
	}
	
	/**
	 * The new instance gets the same messages string but not the participant, which stays null
	 * there.
	 */
	public CertificateEvaluationResult build(CertificateResult certificateResult) {
		CertificateEvaluationResult evaluationResult = new CertificateEvaluationResult(participantId);
		evaluationResult.addCertificateResult(certificateResult);
		evaluationResult.setMessages(messages);	
		return evaluationResult;
	}
	
	public Long getParticipantId() {
		return participantId;
	}
	
	
	public IParticipant getParticipant() {
		return participant;
	}
	
	public void setParticipant(IParticipant participant) {
		this.participant = participant;
	}
	
	
	public void addCertificateResult(CertificateResult certificate) {
		certificateResultList.add(certificate);
	}
	
	public List<CertificateResult> getCertificateResultList() {
		return certificateResultList;
	}
	
	
	public String getMessages() {
		return messages;
	}
	
	
	public void setMessages(String messages) {
		this.messages = messages;
	}
	
	
	/**
	 * Checks only the certificate list; messages and participant do not count.
	 */
	public boolean isEmpty() {
		return certificateResultList.isEmpty();
	}
}
