/*
 * Gathers generated documents as DocumentContainer entries, with a message string and the
 * participant they were made for. The list starts empty and grows through addDocumentContainer;
 * isEmpty and getCertificateCount both read its size.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.IParticipant;

import de.brirotra.util.file.DocumentContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CertificateGenerationResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * getDocumentContainerList returns this list itself, so changes made through it show in
	 * isEmpty and getCertificateCount.
	 */
	private List<DocumentContainer> documentContainerList = new ArrayList<>();
	private String messages;

	private IParticipant participant;

	public CertificateGenerationResult() {}

	public List<DocumentContainer> getDocumentContainerList() {
		return documentContainerList;
	}

	public boolean isEmpty() {
		return documentContainerList.isEmpty();
	}

	public int getCertificateCount() {
		return documentContainerList.size();
	}

	public void addDocumentContainer(DocumentContainer documentContainer) {
		documentContainerList.add(documentContainer);
	}

	public String getMessages() {
		return messages;
	}
	
	public void setMessages(String messages) {
		this.messages = messages;
	}

	public IParticipant getParticipant() {
		return participant;
	}

	public void setParticipant(IParticipant participant) {
		this.participant = participant;
	}

}
