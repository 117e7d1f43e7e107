/*
 * Profile part of the configuration tree: flags for user name, state, role, custom field,
 * correspondence and document. Each starts visible.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the elements of profiles.
 */
public class ProfileConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ConfigParameter userName = new ConfigParameter();

	private ConfigParameter profileState = new ConfigParameter();

	private ConfigParameter profileRole = new ConfigParameter();

	/**
	 * These flags are separate objects from the same-named participant flags, so hiding one leaves
	 * the other as it was.
	 */
	private ConfigParameter customField = new ConfigParameter();

	private ConfigParameter correspondence = new ConfigParameter();

	private ConfigParameter document = new ConfigParameter();


	public ConfigParameter getUserName() {
		return userName;
	}

	public ConfigParameter getProfileState() {
		return profileState;
	}

	public ConfigParameter getProfileRole() {
		return profileRole;
	}

	public ConfigParameter getCustomField() {
		return customField;
	}

	public ConfigParameter getCorrespondence() {
		return correspondence;
	}

	public ConfigParameter getDocument() {
		return document;
	}
}
