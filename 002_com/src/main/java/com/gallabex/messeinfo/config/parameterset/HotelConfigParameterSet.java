/*
 * Hotel part of the event configuration, with a single cost coverage flag that starts visible.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the hotel elements of events.
 */
public class HotelConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ConfigParameter costCoverage = new ConfigParameter();


	public ConfigParameter getCostCoverage() {
		return costCoverage;
	}
}
