/*
 * Membership part of the participant configuration, with flags for status, type, begin and end.
 * Each starts visible. Hiding this set itself leaves those four flags as they are.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the membership fields of participants.
 */
public class MembershipConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ConfigParameter status = new ConfigParameter();

	private ConfigParameter type = new ConfigParameter();

	private ConfigParameter begin = new ConfigParameter();

	private ConfigParameter end = new ConfigParameter();


	public ConfigParameter getStatus() {
		return status;
	}

	public ConfigParameter getType() {
		return type;
	}

	public ConfigParameter getBegin() {
		return begin;
	}

	public ConfigParameter getEnd() {
		return end;
	}
}
