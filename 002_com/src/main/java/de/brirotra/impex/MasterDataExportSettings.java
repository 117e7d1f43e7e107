/*
 * Holds twelve flags that choose which master data kinds (countries, languages, currencies,
 * hotels, users, portals and more) an export includes, and turns them into the export request URL
 * and a log text. All flags start false, unlike the event settings, which start true. Setters
 * switch the flags one by one, clone copies them, buildURL writes every flag as a query parameter,
 * and toString lists only the flags that are set.
 */
package de.brirotra.impex;

import com.gallabex.util.TypeHelper;

import java.io.Serializable;

/**
 * "Data Object" class that specifies which kinds of data is exported in a master data export.
 */
public class MasterDataExportSettings implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;

	// master data
	private boolean includeCountry;
	/**
	 * Like includeCountry above, this and the following flags stay false until set. Each flag has
	 * a matching parameter in buildURL and a word in toString, and a new flag needs both.
	 */
	private boolean includeLanguage;
	private boolean includeCurrency;
	private boolean includePaymentSystemSetup;
	private boolean includeAccountancy;
	private boolean includeProgrammePointType;
	private boolean includeArticleGroup;
	private boolean includeParticipantState;
	private boolean includeParticipantType;
	private boolean includeHotel;
	private boolean includeUser;
	private boolean includePortal;

	
	/**
	 * Leaves every flag false, so an export built from a fresh object asks for no master data
	 * kind; callers must switch on what they need.
	 */
	public MasterDataExportSettings() {
	}


	/**
	 * All fields are primitives, so the copy from Object.clone shares nothing with this object;
	 * the catch branch prints the trace and returns null.
	 */
	@Override
	public MasterDataExportSettings clone() {
		try {
			return (MasterDataExportSettings) super.clone();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean isIncludeCountry() {
		return includeCountry;
	}

	public void setIncludeCountry(boolean includeCountry) {
		this.includeCountry = includeCountry;
	}

	public boolean isIncludeLanguage() {
		return includeLanguage;
	}

	public void setIncludeLanguage(boolean includeLanguage) {
		this.includeLanguage = includeLanguage;
	}

	public boolean isIncludeCurrency() {
		return includeCurrency;
	}

	public void setIncludeCurrency(boolean includeCurrency) {
		this.includeCurrency = includeCurrency;
	}

	public boolean isIncludePaymentSystemSetup() {
		return includePaymentSystemSetup;
	}

	public void setIncludePaymentSystemSetup(boolean includePaymentSystemSetup) {
		this.includePaymentSystemSetup = includePaymentSystemSetup;
	}

	public boolean isIncludeAccountancy() {
		return includeAccountancy;
	}

	public void setIncludeAccountancy(boolean includeAccountancy) {
		this.includeAccountancy = includeAccountancy;
	}

	public boolean isIncludeProgrammePointType() {
		return includeProgrammePointType;
	}

	public void setIncludeProgrammePointType(boolean includeProgrammePointType) {
		this.includeProgrammePointType = includeProgrammePointType;
	}

	public boolean isIncludeArticleGroup() {
		return includeArticleGroup;
	}

	public void setIncludeArticleGroup(boolean includeArticleGroup) {
		this.includeArticleGroup = includeArticleGroup;
	}

	public boolean isIncludeParticipantState() {
		return includeParticipantState;
	}

	public void setIncludeParticipantState(boolean includeParticipantState) {
		this.includeParticipantState = includeParticipantState;
	}

	public boolean isIncludeParticipantType() {
		return includeParticipantType;
	}

	public void setIncludeParticipantType(boolean includeParticipantType) {
		this.includeParticipantType = includeParticipantType;
	}

	public boolean isIncludeHotel() {
		return includeHotel;
	}

	public void setIncludeHotel(boolean includeHotel) {
		this.includeHotel = includeHotel;
	}
	
	public boolean isIncludeUser() {
		return includeUser;
	}
	
	public void setIncludeUser(boolean includeUser) {
		this.includeUser = includeUser;
	}
	
	public boolean isIncludePortal() {
		return includePortal;
	}
	
	public void setIncludePortal(boolean includePortal) {
		this.includePortal = includePortal;
	}
	
	
	

	public String buildURL(String baseURL) {
		StringBuilder url = new StringBuilder(1024);

		// baseURL is appended as given, so a trailing slash on it yields "//masterData".
		url.append(baseURL);

		// Master Data Path
		url.append("/");
		url.append(Constants.MASTER_DATA_PATH);

		// Optional query parameters
		{
			// include country
			url.append("?").append(Constants.QUERY_PARAMETER_COUNTRY).append("=").append( TypeHelper.toString(includeCountry) );

			// include language
			url.append("&").append(Constants.QUERY_PARAMETER_LANGUAGE).append("=").append( TypeHelper.toString(includeLanguage) );

			// include currency
			url.append("&").append(Constants.QUERY_PARAMETER_CURRENCY).append("=").append( TypeHelper.toString(includeCurrency) );

			// include payment system setup
			url.append("&").append(Constants.QUERY_PARAMETER_PAYMENT_SYSTEM_SETUP).append("=").append( TypeHelper.toString(includePaymentSystemSetup) );

			// include accountancy
			url.append("&").append(Constants.QUERY_PARAMETER_ACCOUNTANCY).append("=").append( TypeHelper.toString(includeAccountancy) );

			// include programme point type
			url.append("&").append(Constants.QUERY_PARAMETER_PROGRAMME_POINT_TYPE).append("=").append( TypeHelper.toString(includeProgrammePointType) );

			// include article group
			url.append("&").append(Constants.QUERY_PARAMETER_ARTICLE_GROUP).append("=").append( TypeHelper.toString(includeArticleGroup) );

			// include participant state
			url.append("&").append(Constants.QUERY_PARAMETER_PARTICIPANT_STATE).append("=").append( TypeHelper.toString(includeParticipantState) );

			// include participant type
			url.append("&").append(Constants.QUERY_PARAMETER_PARTICIPANT_TYPE).append("=").append( TypeHelper.toString(includeParticipantType) );

			// include hotel
			url.append("&").append(Constants.QUERY_PARAMETER_HOTEL).append("=").append( TypeHelper.toString(includeHotel) );
			
			// include user
			url.append("&").append(Constants.QUERY_PARAMETER_USER).append("=").append( TypeHelper.toString(includeUser) );
			
			// include portal
			url.append("&").append(Constants.QUERY_PARAMETER_PORTAL).append("=").append( TypeHelper.toString(includePortal) );
		}

		return url.toString();
	}

	
	/**
	 * Lists only the set flags, in field order, each after a space. With only country and hotel
	 * set it gives "MasterDataExportSettings [included: country hotel]"; with none set, it gives
	 * "MasterDataExportSettings [included:]".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(512);
		sb.append("MasterDataExportSettings [included:");
		
		if (includeCountry) sb.append(" country");
		if (includeLanguage) sb.append(" language");
		if (includeCurrency) sb.append(" currency");
		if (includePaymentSystemSetup) sb.append(" paymentSystemSetup");
		if (includeAccountancy) sb.append(" accountancy");
		if (includeProgrammePointType) sb.append(" programmePointType");
		if (includeArticleGroup) sb.append(" articleGroup");
		if (includeParticipantState) sb.append(" participantState");
		if (includeParticipantType) sb.append(" participantType");
		if (includeHotel) sb.append(" hotel");
		if (includeUser) sb.append(" user");
		if (includePortal) sb.append(" portal");
		
		sb.append("]");
		return sb.toString();
	}

}
