/*
 * Holds one boolean per data type that an import can skip, plus a flag asking for a response, and
 * writes them as request parameters. All flags start as false, and only the setters change them.
 * appendQueryParameters reads every flag through its getter and adds a parameter with the value
 * "1" for each flag that is set. The class is Serializable, so these settings can be passed on as
 * a plain object as well as through a URI.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import java.io.Serializable;

import org.apache.http.client.utils.URIBuilder;

/**
 * Contains settings which tell which parts of an import file should be imported.
 */
public class ImportSettings implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible; changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * When true, appendQueryParameters sends it as sendResponse=1; when false, no parameter is
	 * sent for it.
	 */
	private boolean sendResponse;

	/**
	 * If set, ignores all secondary data. I.e. all data which is reference by other entities such as Participant,
	 * ProgrammePoint, BookingArticle etc.
	 */
	private boolean ignoreSecondaryData;

	/**
	 * Each flag from here down maps to a query parameter with exactly the field's name, so
	 * renaming a field does not rename its parameter; the string literal in appendQueryParameters
	 * must change too.
	 */
	private boolean ignoreEvent;
	private boolean ignoreCountry;
	private boolean ignoreLanguage;
	private boolean ignoreCurrency;
	private boolean ignorePaymentSystemSetup;
	private boolean ignoreAccountancy;
	private boolean ignoreProgrammePointType;
	private boolean ignoreArticleGroup;
	private boolean ignoreParticipantState;
	private boolean ignoreParticipantType;
	private boolean ignoreHotel;
	private boolean ignoreUser;
	private boolean ignoreReport;
	private boolean ignorePortal;


	/**
	 * Adds only the flags that are true, each with the value "1"; a false flag adds nothing rather
	 * than "0", so a missing parameter is the only way false is expressed. For example, with
	 * sendResponse and ignoreHotel set, the query gains sendResponse=1&ignoreHotel=1, in the fixed
	 * order of the checks below. URIBuilder.addParameter appends rather than replaces, so calling
	 * this twice on the same builder repeats every parameter.
	 */
	public void appendQueryParameters(URIBuilder uriBuilder)
	{
		if (this.isSendResponse())
		{
			uriBuilder.addParameter("sendResponse", "1");
		}

		// Sent on its own: setting ignoreSecondaryData neither sets nor implies any of the
		// per-type flags below, and each of those is checked separately.
		if (this.isIgnoreSecondaryData())
		{
			uriBuilder.addParameter("ignoreSecondaryData", "1");
		}

		if (this.isIgnoreEvent())
		{
			uriBuilder.addParameter("ignoreEvent", "1");
		}

		if (this.isIgnoreCountry())
		{
			uriBuilder.addParameter("ignoreCountry", "1");
		}

		if (this.isIgnoreLanguage())
		{
			uriBuilder.addParameter("ignoreLanguage", "1");
		}

		if (this.isIgnoreCurrency())
		{
			uriBuilder.addParameter("ignoreCurrency", "1");
		}

		if (this.isIgnorePaymentSystemSetup())
		{
			uriBuilder.addParameter("ignorePaymentSystemSetup", "1");
		}

		if (this.isIgnoreAccountancy())
		{
			uriBuilder.addParameter("ignoreAccountancy", "1");
		}

		if (this.isIgnoreProgrammePointType())
		{
			uriBuilder.addParameter("ignoreProgrammePointType", "1");
		}

		if (this.isIgnoreArticleGroup())
		{
			uriBuilder.addParameter("ignoreArticleGroup", "1");
		}

		if (this.isIgnoreParticipantState())
		{
			uriBuilder.addParameter("ignoreParticipantState", "1");
		}

		if (this.isIgnoreParticipantType())
		{
			uriBuilder.addParameter("ignoreParticipantType", "1");
		}

		if (this.isIgnoreHotel())
		{
			uriBuilder.addParameter("ignoreHotel", "1");
		}

		if (this.isIgnoreUser())
		{
			uriBuilder.addParameter("ignoreUser", "1");
		}

		if (this.isIgnoreReport())
		{
			uriBuilder.addParameter("ignoreReport", "1");
		}

		// Last check; a new flag needs a field, a getter and setter, and its own check here, or it
		// is never sent.
		if (this.isIgnorePortal())
		{
			uriBuilder.addParameter("ignorePortal", "1");
		}
	}

	public boolean isSendResponse()
	{
		return this.sendResponse;
	}

	public void setSendResponse(boolean sendResponse)
	{
		this.sendResponse = sendResponse;
	}

	public boolean isIgnoreSecondaryData()
	{
		return this.ignoreSecondaryData;
	}

	public void setIgnoreSecondaryData(boolean ignoreSecondaryData)
	{
		this.ignoreSecondaryData = ignoreSecondaryData;
	}

	public boolean isIgnoreEvent()
	{
		return this.ignoreEvent;
	}

	public void setIgnoreEvent(boolean ignoreEvent)
	{
		this.ignoreEvent = ignoreEvent;
	}

	public boolean isIgnoreCountry()
	{
		return this.ignoreCountry;
	}

	public void setIgnoreCountry(boolean ignoreCountry)
	{
		this.ignoreCountry = ignoreCountry;
	}

	public boolean isIgnoreLanguage()
	{
		return this.ignoreLanguage;
	}

	public void setIgnoreLanguage(boolean ignoreLanguage)
	{
		this.ignoreLanguage = ignoreLanguage;
	}

	public boolean isIgnoreCurrency()
	{
		return this.ignoreCurrency;
	}

	public void setIgnoreCurrency(boolean ignoreCurrency)
	{
		this.ignoreCurrency = ignoreCurrency;
	}

	public boolean isIgnorePaymentSystemSetup()
	{
		return this.ignorePaymentSystemSetup;
	}

	public void setIgnorePaymentSystemSetup(boolean ignorePaymentSystemSetup)
	{
		this.ignorePaymentSystemSetup = ignorePaymentSystemSetup;
	}

	public boolean isIgnoreAccountancy()
	{
		return this.ignoreAccountancy;
	}

	public void setIgnoreAccountancy(boolean ignoreAccountancy)
	{
		this.ignoreAccountancy = ignoreAccountancy;
	}

	public boolean isIgnoreProgrammePointType()
	{
		return this.ignoreProgrammePointType;
	}

	public void setIgnoreProgrammePointType(boolean ignoreProgrammePointType)
	{
		this.ignoreProgrammePointType = ignoreProgrammePointType;
	}

	public boolean isIgnoreArticleGroup()
	{
		return this.ignoreArticleGroup;
	}

	public void setIgnoreArticleGroup(boolean ignoreArticleGroup)
	{
		this.ignoreArticleGroup = ignoreArticleGroup;
	}

	public boolean isIgnoreParticipantState()
	{
		return this.ignoreParticipantState;
	}

	public void setIgnoreParticipantState(boolean ignoreParticipantState)
	{
		this.ignoreParticipantState = ignoreParticipantState;
	}

	public boolean isIgnoreParticipantType()
	{
		return this.ignoreParticipantType;
	}

	public void setIgnoreParticipantType(boolean ignoreParticipantType)
	{
		this.ignoreParticipantType = ignoreParticipantType;
	}

	public boolean isIgnoreHotel()
	{
		return this.ignoreHotel;
	}

	public void setIgnoreHotel(boolean ignoreHotel)
	{
		this.ignoreHotel = ignoreHotel;
	}

	public boolean isIgnoreUser()
	{
		return this.ignoreUser;
	}

	public void setIgnoreUser(boolean ignoreUser)
	{
		this.ignoreUser = ignoreUser;
	}

	public boolean isIgnoreReport()
	{
		return this.ignoreReport;
	}

	public void setIgnoreReport(boolean ignoreReport)
	{
		this.ignoreReport = ignoreReport;
	}

	public boolean isIgnorePortal()
	{
		return this.ignorePortal;
	}

	public void setIgnorePortal(boolean ignorePortal)
	{
		this.ignorePortal = ignorePortal;
	}

}
