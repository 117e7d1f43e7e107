/*
 * Root of the configuration tree. It has its own flag plus event, profile and portal subtrees.
 * Each subtree is created when the object is built, so the getters never return null. There are no
 * setters; callers change visibility on the objects returned.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * The configuration of the user interface of a scope (see ConfigScope): which elements are shown.
 */
public class ConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	/**
	 * The flag inherited from ConfigParameter is separate from the children's flags: hiding the
	 * root does not change them.
	 */
	private EventConfigParameterSet event = new EventConfigParameterSet();

	private ProfileConfigParameterSet profile = new ProfileConfigParameterSet();

	private ConfigParameter portal = new ConfigParameter();


	public EventConfigParameterSet getEvent() {
		return event;
	}

	public ProfileConfigParameterSet getProfile() {
		return profile;
	}

	public ConfigParameter getPortal() {
		return portal;
	}
}
