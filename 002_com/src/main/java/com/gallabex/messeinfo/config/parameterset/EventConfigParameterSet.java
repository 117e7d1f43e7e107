/*
 * Event part of the configuration tree, with participant and hotel subtrees and plain flags for
 * invoice, programme, portal and form editor. All are created when the object is built and start
 * visible. Callers toggle them through the returned objects.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the elements of events.
 */
public class EventConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ParticipantConfigParameterSet participant = new ParticipantConfigParameterSet();

	private HotelConfigParameterSet hotel = new HotelConfigParameterSet();

	private ConfigParameter invoice = new ConfigParameter();

	private ConfigParameter programme = new ConfigParameter();

	/**
	 * This portal flag is a separate object from the portal flag of ConfigParameterSet.
	 */
	private ConfigParameter portal = new ConfigParameter();

	private ConfigParameter formEditor = new ConfigParameter();


	public ParticipantConfigParameterSet getParticipant() {
		return participant;
	}

	public HotelConfigParameterSet getHotel() {
		return hotel;
	}

	public ConfigParameter getInvoice() {
		return invoice;
	}

	public ConfigParameter getProgramme() {
		return programme;
	}

	public ConfigParameter getPortal() {
		return portal;
	}

	public ConfigParameter getFormEditor() {
		return formEditor;
	}
}
