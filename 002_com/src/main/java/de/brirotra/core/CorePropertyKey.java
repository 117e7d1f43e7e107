package de.brirotra.core;

/**
 * Plain keys without a context prefix, unlike the salutation key interfaces.
 */
public interface CorePropertyKey {

	// Central-Server
	String SERVER_ID = "serverID";
	String NEXT_PK = "nextPK";
	String SERVER_ROLE = "serverRole";

	String DEFAULT_EVENT = "defaultEvent";

	/**
	 * The default languages for an event.
	 * <br/><br/>
	 * The value of this property contains one or more language codes; multiple language codes separated by commas;
	 * <br/>
	 * e.g. "de,en,es,fr"
	 * <br/><br/>
	 * The first language is the default language of the event. It will be auto-preselected if language selection is
	 * needed, e.g. in Portal.
	 */
	String DEFAULT_LANGUAGES = "defaultLanguages";

	/**
	 * The default country for an event. It's used as default value for address's ISO country code
	 */
	String DEFAULT_COUNTRY = "defaultCountry";

	/**
	 * The default currency for an event, e.g. in ParticipantHistoryPage the place where you enter the fee
	 */
	String DEFAULT_CURRENCY = "defaultCurrency";

	/**
	 * This key is all upper case, unlike the others, and lookups must match it exactly.
	 */
	String LICENCE = "LICENCE";

	String VAT_ID = "vatId";
	
	/** List of names of those BrirotraExternalSystems that are active */
	String EXTERNAL_SYSTEMS = "push.externalSystems";
}
