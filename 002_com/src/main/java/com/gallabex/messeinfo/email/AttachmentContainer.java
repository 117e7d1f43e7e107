package com.gallabex.messeinfo.email;

import de.brirotra.email.EmailAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Contains the attachments from {@link EmailTemplate#getAttachments()} or model. 
 */
public class AttachmentContainer {
	
	/**
	 * Never null and keeps insertion order; both filtered views below rely on that order.
	 */
	private List<EmailAttachment> emailAttachmentList = new ArrayList<>();
	
	public List<EmailAttachment> getAttachments() {
		// The live list is returned, so changes made by callers change the container.
		return emailAttachmentList;
	}
	
	public List<EmailAttachment> getImageAttachments() {
		// Each call builds a new list, so adding to the result does not change the container.
		return emailAttachmentList.stream().filter(EmailAttachment::isImage).collect(Collectors.toList());
	}

	public List<EmailAttachment> getNonImageAttachments() {
		return emailAttachmentList.stream().filter(ea->!ea.isImage()).collect(Collectors.toList());
	}
	
	public void addAttachment(EmailAttachment attachment) {
		// A null attachment is ignored.
		if (attachment != null) {
			emailAttachmentList.add(attachment);
		}
	}

	public void addAttachments(List<EmailAttachment> attachments) {
		if (attachments != null) {
			// A null list is ignored, but the elements are added as they are, including null ones.
			emailAttachmentList.addAll(attachments);
		}
	}

	public EmailAttachment addAttachment(byte[] data, String name, String contentType) {
		Objects.requireNonNull(data);
		Objects.requireNonNull(name);
		Objects.requireNonNull(contentType);

		EmailAttachment emailAttachment = new EmailAttachment(data, name, contentType);
		// The created instance is returned so the caller can change it later, e.g. via setData.
		addAttachment(emailAttachment);
		return emailAttachment;
	}

	/**
	 * Find the {@link EmailAttachment} with the given name.
	 * @param name The name of the given EmailAttachment.
	 * @return The {@link EmailAttachment} with the given name. <code>null</code> if nothing can be found.
	 */
	public EmailAttachment getEmailAttachmentByName(String name) {
		EmailAttachment result = null;
		if (name != null && emailAttachmentList != null) {
			// Null entries are skipped, and when names repeat only the first match is returned.
			for (EmailAttachment ea : emailAttachmentList) {
				if (ea != null && name.equals(ea.getName()) ) {
					result = ea;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Set the data for an {@link EmailAttachment} with the given name.
	 * If nothing can be found, then nothing is done.
	 */
	public void setData(String name, byte[] data) {
		// It should be only one EmailAttachment with the same name.
		EmailAttachment emailAttachment = getEmailAttachmentByName(name);
		if (emailAttachment != null) {
			// Only the first attachment with this name is updated.
			emailAttachment.setData(data);
		}
	}
	
}
