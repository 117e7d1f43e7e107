/*
 * Participant part of the event configuration: one flag per participant field plus the membership
 * and preferred payment type subtrees. Every node is created when the object is built and starts
 * visible, so a fresh set shows every participant field. The getters return the stored objects, so
 * calling setVisible on them changes this set directly.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the elements of participants.
 */
public class ParticipantConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ConfigParameter firstName = new ConfigParameter();

	private ConfigParameter anonym = new ConfigParameter();

	private ConfigParameter badge = new ConfigParameter();

	private ConfigParameter buyerReference = new ConfigParameter();

	private ConfigParameter certificatePrint = new ConfigParameter();

	private ConfigParameter correspondence = new ConfigParameter();

	private ConfigParameter document = new ConfigParameter();

	private ConfigParameter history = new ConfigParameter();

	private ConfigParameter participantState = new ConfigParameter();

	private ConfigParameter photo = new ConfigParameter();

	private ConfigParameter proofProvided = new ConfigParameter();

	private ConfigParameter registerDate = new ConfigParameter();

	/**
	 * The getters keep the field names as written, giving getVIP and getWWWRegistration.
	 */
	private ConfigParameter vIP = new ConfigParameter();

	private ConfigParameter wWWRegistration = new ConfigParameter();

	private ConfigParameter vatId = new ConfigParameter();

	private ConfigParameter vatRegisteredCompany = new ConfigParameter();

	/**
	 * customField and simpleCustomField are two independent flags; hiding one leaves the other
	 * visible.
	 */
	private ConfigParameter customField = new ConfigParameter();

	private ConfigParameter simpleCustomField = new ConfigParameter();

	private ConfigParameter lead = new ConfigParameter();

	/**
	 * The nested sets have their own flags. Hiding membership or preferredPaymentType does not
	 * switch off the flags inside them.
	 */
	private MembershipConfigParameterSet membership = new MembershipConfigParameterSet();

	private PreferredPaymentTypeConfigParameterSet preferredPaymentType = new PreferredPaymentTypeConfigParameterSet();


	public ConfigParameter getFirstName() {
		return firstName;
	}

	public ConfigParameter getAnonym() {
		return anonym;
	}

	public ConfigParameter getBadge() {
		return badge;
	}

	public ConfigParameter getBuyerReference() {
		return buyerReference;
	}

	public ConfigParameter getCertificatePrint() {
		return certificatePrint;
	}

	public ConfigParameter getCorrespondence() {
		return correspondence;
	}

	public ConfigParameter getDocument() {
		return document;
	}

	public ConfigParameter getHistory() {
		return history;
	}

	public ConfigParameter getParticipantState() {
		return participantState;
	}

	public ConfigParameter getPhoto() {
		return photo;
	}

	public ConfigParameter getProofProvided() {
		return proofProvided;
	}

	public ConfigParameter getRegisterDate() {
		return registerDate;
	}

	public ConfigParameter getVIP() {
		return vIP;
	}

	public ConfigParameter getWWWRegistration() {
		return wWWRegistration;
	}

	public ConfigParameter getVatId() {
		return vatId;
	}

	public ConfigParameter getVatRegisteredCompany() {
		return vatRegisteredCompany;
	}

	public ConfigParameter getCustomField() {
		return customField;
	}

	public ConfigParameter getSimpleCustomField() {
		return simpleCustomField;
	}

	public ConfigParameter getLead() {
		return lead;
	}

	public MembershipConfigParameterSet getMembership() {
		return membership;
	}

	public PreferredPaymentTypeConfigParameterSet getPreferredPaymentType() {
		return preferredPaymentType;
	}
}
