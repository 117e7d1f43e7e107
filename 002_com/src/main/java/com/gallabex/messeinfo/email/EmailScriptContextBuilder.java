/*
 * Builds and fills the ScriptContext in which an email template's Groovy script runs. A fluent
 * builder collects a template, a context class, an optional class loader and extra variables.
 * build() creates the context in the template's language and adds context info, a LookupService, a
 * QR encoder and the passed variables, in that order. The static enrichScriptContext then loads a
 * participant or a profile for a person key, publishes its data, custom-field map, language and
 * payment links as variables, and runs the template's script. Static settings objects, filled once
 * at class load, decide which related data the participant and profile lookups fetch.
 */
package com.gallabex.messeinfo.email;

import com.google.zxing.QREncoder;
import com.gallabex.messeinfo.contact.CustomFieldFormatter;
import com.gallabex.messeinfo.contact.data.PersonVO;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.kernel.PersonType;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldValue;
import com.gallabex.messeinfo.participant.data.EventCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeOfferingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammePointCVOSettings;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.messeinfo.profile.ProfileCustomFieldValue;
import com.gallabex.messeinfo.profile.interfaces.ProfileSettings;
import com.gallabex.messeinfo.brirotra.RegistrationFormConfig;
import com.gallabex.report.script.ScriptContext;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.util.html.StyleHelper;

import de.brirotra.LookupService;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Set at least emailTemplate and contextClass through the chainable setters, then call build().
 * The fields stay set, so one builder can build again with the same inputs.
 */
public class EmailScriptContextBuilder {
	
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
		
	/**
	 * Required by build(). It supplies the script language, the context info and, for the bookings
	 * variable, the HTML message.
	 */
	private EmailTemplate emailTemplate;
	
	/**
	 * Required by build(). Only its name is used, inside the context info string.
	 */
	private Class<?> contextClass;
		
	/**
	 * Optional. When null, build() fills it with the calling thread's context class loader and
	 * keeps that value for later builds.
	 */
	private ClassLoader classLoader;

	/**
	 * Optional extra script variables; null means none are added.
	 */
	private Map<String, Object> variables;

	
	public ScriptContext build() {
		// Fails with NullPointerException before anything is created if either required input is
		// missing.
		Objects.requireNonNull(contextClass);
		Objects.requireNonNull(emailTemplate);
		
		
		if (classLoader == null) {
			classLoader = Thread.currentThread().getContextClassLoader();
		}
		ScriptContext scriptContext = new ScriptContext(emailTemplate.getLanguage(), classLoader);
		
		// The steps run in this order, so the caller's variables are set after lookupService,
		// loadHelper and qrEncoder.
		addContextInfo(scriptContext);
		addLookupService(scriptContext);
		addQREncoder(scriptContext);
		addVariables(scriptContext);
		
		return scriptContext;
	}

	
	private void addContextInfo(ScriptContext scriptContext) {
		// Example: context class com.x.Foo with a template of id 7 named Welcome gives "context
		// class: com.x.Foo, emailTemplate.id: 7, emailTemplate.name: Welcome".
		String contextInfo = "context class: " + contextClass.getName() 
				+ ", emailTemplate.id: " + emailTemplate.getID()
				+ ", emailTemplate.name: " + emailTemplate.getName();
		scriptContext.setContextInfo(contextInfo);
	}

	
	/**
	 * Inits a new {@link LookupService} and provides it as "lookupService" and "loadHelper"
	 * @param scriptContext
	 */
	private void addLookupService(ScriptContext scriptContext) {
		LookupService lookupService = new LookupService();
		scriptContext.setVariable("lookupService", lookupService);
		// Both names refer to the same instance, so scripts using either name share its state.
		scriptContext.setVariable("loadHelper", lookupService);
	}


	private void addQREncoder(ScriptContext scriptContext) {
		scriptContext.setVariable("qrEncoder", QREncoder.getInstance());
	}


	/**
	 * Add the variables that were passed to this builder.
	 * @param scriptContext
	 */
	private void addVariables(ScriptContext scriptContext) {
		// A null map is allowed and simply adds nothing.
		if (variables == null) {
			return;
		}
		
		for (Map.Entry<String, Object> varEntry : variables.entrySet()) {
			String variableName = varEntry.getKey();
			Object variableValue = varEntry.getValue();
			
			// Only a String value named bookings is rewritten; other names and non-String values
			// pass through unchanged.
			if ("bookings".equals(variableName)) {
				if (variableValue instanceof String) {
					String plainInnerHtml = (String) variableValue;
					
					String outerHtml = emailTemplate.getHtmlMessage();
					
					String prefixText = "${bookings}";
					
					// The placeholder text ${bookings}, the plain HTML and the template's HTML
					// message are handed to StyleHelper, and the returned string replaces the
					// original value.
					variableValue = StyleHelper.enrichPlainInnerHtmlWithStyleFromOuterHtml(prefixText, plainInnerHtml, outerHtml);
				}
			}
			
			scriptContext.setVariable(variableName, variableValue);
		}
	}


	public EmailScriptContextBuilder emailTemplate(EmailTemplate emailTemplate) {
		this.emailTemplate = emailTemplate;
		return this;
	}
	
	
	public EmailScriptContextBuilder contextClass(Class<?> contextClass) {
		this.contextClass = contextClass;
		return this;
	}
	
	
	public EmailScriptContextBuilder classLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
		return this;
	}
	
	
	/**
	 * Stores the caller's map itself, so entries added to it before build() runs still reach the
	 * context.
	 */
	public EmailScriptContextBuilder variables(Map<String, Object> variables) {
		this.variables = variables;
		return this;
	}



	/**
	 * Passed to the profile lookup in addProfileDataToScriptContext and filled once in the static
	 * block below.
	 */
	public static final ProfileSettings PROFILE_SETTINGS;
	/**
	 * Passed to the participant lookup; the static block below builds it as a tree of nested
	 * settings objects.
	 */
	public static final ParticipantCVOSettings PARTICIPANT_SETTINGS;


	static {
		// ProfileSettings 
		PROFILE_SETTINGS = new ProfileSettings();
		PROFILE_SETTINGS.withSecondPerson = true;
		PROFILE_SETTINGS.withSalutationSettings = true;
		PROFILE_SETTINGS.withCustomFields = true;
		PROFILE_SETTINGS.withCustomFieldValues = true;
		
		
		// PARTICIPANT_SETTINGS
		PARTICIPANT_SETTINGS = new ParticipantCVOSettings();
		
		// ProgrammePointCVOSettings
		ProgrammePointCVOSettings programmePointCVOSettings = new ProgrammePointCVOSettings();
		programmePointCVOSettings.withProgrammePointTypeVO = true;
		
		// ProgrammeOfferingCVOSettings
		ProgrammeOfferingCVOSettings programmeOfferingCVOSettings = new ProgrammeOfferingCVOSettings(programmePointCVOSettings);
		
		// ProgrammeBookingCVOSettings
		ProgrammeBookingCVOSettings programmeBookingCVOSettings = new ProgrammeBookingCVOSettings(programmeOfferingCVOSettings);
		// Booking recipients are loaded with a fresh ParticipantCVOSettings on which nothing is
		// set here, not with the richer settings built in this block.
		programmeBookingCVOSettings.recipientCVOSettings = new ParticipantCVOSettings();
		programmeBookingCVOSettings.withOpenAmount = true;
		PARTICIPANT_SETTINGS.programmeBookingCVOSettings = programmeBookingCVOSettings;

		// HotelContingentCVOSettings
		HotelContingentCVOSettings hotelContingentCVOSettings = new HotelContingentCVOSettings();
		hotelContingentCVOSettings.hotelCVOSettings = new HotelCVOSettings();
		hotelContingentCVOSettings.withRoomDefinitionVOs = true;
		hotelContingentCVOSettings.withRoomDefinitionPKs = true;
		
		// HotelOfferingCVOSettings
		HotelOfferingCVOSettings hotelOfferingCVOSettings = new HotelOfferingCVOSettings(hotelContingentCVOSettings);
		hotelOfferingCVOSettings.withRoomDefinitionVO = true;

		// HotelBookingCVOSettings
		HotelBookingCVOSettings hotelBookingCVOSettings = new HotelBookingCVOSettings(hotelOfferingCVOSettings);
		hotelBookingCVOSettings.withHotelName = true;
		hotelBookingCVOSettings.recipientCVOSettings = new ParticipantCVOSettings();
		hotelBookingCVOSettings.withOpenAmount = true;
		hotelBookingCVOSettings.withRoomDefinition = true;
		PARTICIPANT_SETTINGS.hotelBookingCVOSettings = hotelBookingCVOSettings;

		
		// groupManagers
		ParticipantCVOSettings groupManagerCVOSettings = new ParticipantCVOSettings();
		groupManagerCVOSettings.withCountryNames = true;
		groupManagerCVOSettings.withParticipantTypeName = true;
		groupManagerCVOSettings.withNationalityName = true;
		groupManagerCVOSettings.withParticipantCustomFields = true;
		PARTICIPANT_SETTINGS.groupManagerCVOSettings = groupManagerCVOSettings;
		
		// groupMembers / companions
		ParticipantCVOSettings companionCVOSettings = new ParticipantCVOSettings();
		companionCVOSettings.withCountryNames = true;
		companionCVOSettings.withParticipantTypeName = true;
		companionCVOSettings.withNationalityName = true;
		companionCVOSettings.withParticipantCustomFields = true;
		// These are the same programme and hotel booking settings instances the top-level
		// participant uses, so a change to either one applies in both places.
		companionCVOSettings.programmeBookingCVOSettings = programmeBookingCVOSettings;
		companionCVOSettings.hotelBookingCVOSettings = hotelBookingCVOSettings;
		// Group members and companions share one settings object; changing it for one changes it
		// for the other.
		PARTICIPANT_SETTINGS.groupMemberCVOSettings = companionCVOSettings;
		PARTICIPANT_SETTINGS.companionCVOSettings = companionCVOSettings;
		
		PARTICIPANT_SETTINGS.withEncryptedId = true;
		PARTICIPANT_SETTINGS.withAccountancyCVO = true;
		PARTICIPANT_SETTINGS.withCountryNames = true;
		PARTICIPANT_SETTINGS.withEvent = true;
		PARTICIPANT_SETTINGS.withInvitationCardSettings = true;
		PARTICIPANT_SETTINGS.withLanguageName = true;
		PARTICIPANT_SETTINGS.withNationalityName = true;
		PARTICIPANT_SETTINGS.withParticipantCustomFields = true;
		PARTICIPANT_SETTINGS.withParticipantStateName = true;
		PARTICIPANT_SETTINGS.withParticipantTypeName = true;
		PARTICIPANT_SETTINGS.withSalutationSettings = true;
		PARTICIPANT_SETTINGS.withSecondPerson = true;
	}
	
	

	/**
	 * Adds the following variables to "scriptContext":
	 * <ul>
	 * 	<li>p: {@link Person} - either the person behind the <code>personPK</code> or <code>null</code></li>
	 * 	<li>participant: {@link ParticipantCVO} - when <code>personPK</code> is a participant pk</li>
	 * 	<li>profile: {@link Profile} - when <code>personPK</code> is a participant profile</li>
	 * 	<li>attachments: {@link AttachmentContainer} - container which attachments will be added to</li>
	 * 	<li>cf: {@link Map}{@link String}, {@link String}>, keys are CustomField-names without spaces; values are formatted text</li>
	 * </ul>
	 * 
	 * Furthermore, the {@link Person} is returned by this method.
	 * 
	 * @param scriptContext
	 * @param abstractPersonPK
	 * @param emailTemplate
	 * @param attachmentContainer 
	 * @return the person or <code>null</code> if <code>abstractPersonPK</code> is <code>null</code> or can't be resolved to a person.
	 * @throws Exception 
	 */
	public static Object enrichScriptContext(ScriptContext scriptContext, Long abstractPersonPK, EmailTemplate emailTemplate, AttachmentContainer attachmentContainer) throws Exception {
		
		// --- Load Participant or Profile data
		PersonType personType = PersonType.getPersonTypeByPK(abstractPersonPK);
    	// Stays null when the key resolves to neither a participant nor a profile, or when the
    	// lookup finds nothing; p is then set to null.
    	Object participantOrProfile = null;
    	// Only the branch for the matching type runs, so one call sets either participant or
    	// profile, never both.
    	if (personType == PersonType.PARTICIPANT) {
    		participantOrProfile = addParticipantDataToScriptContext(abstractPersonPK, scriptContext, emailTemplate);
    		scriptContext.setVariable("participant", participantOrProfile);
    	}
    	else if (personType == PersonType.PROFILE) {
    		participantOrProfile = addProfileDataToScriptContext(abstractPersonPK, scriptContext, emailTemplate);
    		scriptContext.setVariable("profile", participantOrProfile);
    	}


		// --- Add variables
		scriptContext.setVariable("p", participantOrProfile);
		
		// variables for attachments
		scriptContext.setVariable("attachments", attachmentContainer);

		
		// --- Run script
		scriptContext.runCachedGroovyScript(emailTemplate.getScript());
		
		
		// The script ran only after p, attachments and the participant or profile data were set,
		// so it can read all of them. The object returned is the one the script saw as p.
		return participantOrProfile;
	}


	private static ParticipantCVO addParticipantDataToScriptContext(
			Long participantPK, 
			ScriptContext scriptContext, 
			EmailTemplate emailTemplate
			) 
	throws Exception {
		
		// Loads the participant with PARTICIPANT_SETTINGS, so bookings, companions, group data and
		// custom fields are fetched as configured in the static block.
		ParticipantCVO participantCVO = LookupService.getParticipantMgr().getParticipantCVO(participantPK, PARTICIPANT_SETTINGS);
		
		// When no participant is found, none of the variables below are set and null is returned.
		if (participantCVO != null) {
			
			// make event available in ScriptContext
			EventCVO eventCVO = LookupService.getEventMgr().getEventCVO(participantCVO.getEventId(), null);
			scriptContext.setVariable("event", eventCVO);
			
			// lang (determine language according to priorization)
			String lang = emailTemplate.getLanguage();
			// The order for lang is template language, then event language, then the participant's
			// language code, then the JVM default locale's language. For example, a null template
			// language and event language "de" give "de".
			if (lang == null) {
				lang = eventCVO.getLanguage();
			}
			if (lang == null) {
				lang = participantCVO.getLanguageCode();
			}			
			if (lang == null) {
				lang = Locale.getDefault().getLanguage();
			}
			scriptContext.setVariable("lang", lang);
			
			// bookingInfo
			BookingInfoBuilder bookingInfoBuilder = new BookingInfoBuilder(participantCVO);
			// Receives the template language as is, which may be null, rather than the lang
			// resolved above.
			bookingInfoBuilder.setLanguage(emailTemplate.getLanguage());
			bookingInfoBuilder.setCustomFieldNames( eventCVO.getCustomFieldNames() );
			// A failure while finding the style is only logged, so the builder is still exposed,
			// just without a style.
			try {
				String style = StyleHelper.findSurroundingStyleOfPrefixText("${bookingInfo", emailTemplate.getHtmlMessage());
				bookingInfoBuilder.setStyle(style);
			}
			catch (Exception e) {
				log.warn("Couldn't set style for text created by variable bookingInfo\n" + e);
			}
			
			
			scriptContext.setVariable("bookingInfo", bookingInfoBuilder);
			
			// allBookings
			BookingInfoBuilder allBookingsInfoBuilder = new BookingInfoBuilder(participantCVO);
			allBookingsInfoBuilder.setLanguage(emailTemplate.getLanguage());
			allBookingsInfoBuilder.setCustomFieldNames( eventCVO.getCustomFieldNames() );
			try {
				String style = StyleHelper.findSurroundingStyleOfPrefixText("${allBookings", emailTemplate.getHtmlMessage());
				allBookingsInfoBuilder.setStyle(style);
			}
			catch (Exception e) {
				log.warn("Couldn't set style for text created by variable allBookings\n" + e);
			}
			
			// if a RegistrationFormConfig is selected in the EmailTemplate, pass it to the builder
			// and request a receipt if the config demands confirmation reading
			Long registrationFormConfigPK = emailTemplate.getRegistrationFormConfigPK();
			// With a form config selected, the config is passed to the allBookings builder before
			// build(). If the config asks for confirmation reading, the passed template is changed
			// to request a receipt, and the caller's template keeps that change.
			if (registrationFormConfigPK != null) {
				RegistrationFormConfig formConfig = LookupService.getRegistrationFormConfigMgr().find(registrationFormConfigPK);
				allBookingsInfoBuilder.setFormConfig(formConfig);
				
				if (formConfig.isConfirmationReading()) {
					emailTemplate.setRequestReceipt(true);
				}
			}
			
			// build() has to run after the form config block above, or the config would not affect
			// the result.
			scriptContext.setVariable("allBookings", allBookingsInfoBuilder.build());
			
			// cf (tags for custom fields)
			String language = emailTemplate.getLanguage();
			if (language == null) {
				// The order here differs from lang: template, then the participant's person VO
				// language, then event, then the default locale. The result is never null, as
				// getCustomFieldMap requires.
				language = ((PersonVO) participantCVO.getVO()).getLanguage();
			}
			if (language == null) {
				language = eventCVO.getLanguage();
			}			
			if (language == null) {
				language = Locale.getDefault().getLanguage();
			}
			Map<String, String> customFieldValues = getCustomFieldMap(participantCVO, language);
			scriptContext.setVariable("cf", customFieldValues);
			
			// paymentLink (Programme and Hotel), unless already provided
			if (!scriptContext.containsVariable("paymentLink")) {
				// Skipped when paymentLink already exists in the context, for example one set
				// through the builder's variables, so a caller-supplied link is kept.
				boolean includeProgramme = true;
				boolean includeHotel = true;
				String paymentLink = getPaymentLink( participantCVO, includeProgramme, includeHotel );
				scriptContext.setVariable("paymentLink", paymentLink);
	        }

			// programmePaymentLink
			{
				// programmePaymentLink and hotelPaymentLink are always computed, unlike
				// paymentLink. Each may be null when the participant has no portal.
				boolean includeProgramme = true;
				boolean includeHotel = false;
				String paymentLink = getPaymentLink( participantCVO, includeProgramme, includeHotel );
				scriptContext.setVariable("programmePaymentLink", paymentLink );
			}

			// hotelPaymentLink
			{
				boolean includeProgramme = false;
				boolean includeHotel = true;
				String paymentLink = getPaymentLink( participantCVO, includeProgramme, includeHotel );
				scriptContext.setVariable("hotelPaymentLink", paymentLink );
			}


		}
		return participantCVO;
	}



	private static Profile addProfileDataToScriptContext(
			Long profilePK, 
			ScriptContext scriptContext, 
			EmailTemplate template
			)
	throws Exception {
		
		// Loads the profile with PROFILE_SETTINGS, so its custom fields and their values are
		// present for the cf map.
		Profile profile = LookupService.getProfileMgr().find(profilePK, PROFILE_SETTINGS);
		
		if (profile != null) {
			
			// Determine language according to priorization
			String lang = template.getLanguage();
			
			// The order is template language, then the profile's language code, then the JVM
			// default; there is no event step here.
			if (lang == null) {
				lang = profile.getLanguageCode();
			}
			if (lang == null) {
				lang = Locale.getDefault().getLanguage();
			}
			
			scriptContext.setVariable("lang", lang);
			
			// Uses the resolved lang, which is never null at this point.
			Map<String, String> customFieldValues = getCustomFieldMap(profile, lang);
			scriptContext.setVariable("cf", customFieldValues);
		}
		
		// Null when the profile is not found; lang and cf are then not set.
		return profile;
	}


	/**
	 * Prepares a map by all predefined {@link ParticipantCustomFieldValue}s of the {@link ParticipantCVO}
	 * each pair consists of:<ul>
	 * <li><code><b>Key:</b> Name of CustomField</code> and
	 * <li><code><b>Value:</b> Formatted value of <em>Key</em></code>:<br />
	 * It's properly formatted e.g. as a date string or a number 
	 * or an empty string if the <em>CustomField</em> has no value.</li></ul>
	 * Note that the name of the returned CustomField <em>Key</em> 
	 * is not the exact name of the CustomField but having all whitespaces removed.
	 * 
	 * @param participantCVO {@link ParticipantCVO} with all {@link ParticipantCustomField}s
	 * which are to be added to the Map.<br>
	 * They must be set prior the call of this method.
	 * @return
	 * @throws Exception
	 */
	private static Map<String, String> getCustomFieldMap(ParticipantCVO participantCVO, String language) throws Exception {
		// Both arguments must be non-null; both callers resolve language to a non-null value
		// first.
		Objects.requireNonNull(participantCVO);
		Objects.requireNonNull(language);
		
		Map<String, String> variablesMap = new HashMap<>();
		// Iterates the custom fields defined on the CVO, so a field without a value still gets an
		// entry.
		for (ParticipantCustomField customField : participantCVO.getParticipantCustomFields()) {
			
			ParticipantCustomFieldValue customFieldValue = participantCVO.getCustomFieldValue(customField.getID());
			
			// Only space characters are removed: "Arrival Date" becomes "ArrivalDate", while tabs
			// stay. Two names that differ only in spaces map to one key, and the field iterated
			// later overwrites the earlier one.
			String key = customField.getName().replace(" ", "");
			// A field with no stored value maps to an empty string, not null.
			String value = "";
			if (customFieldValue != null) {
				value = CustomFieldFormatter.format(customField, customFieldValue, language);
			}
			
			variablesMap.put(key, value);
		}
		
		return variablesMap;
	}
	
	
	/**
	 * Same steps as the participant variant, using the profile's custom fields and values.
	 */
	private static Map<String, String> getCustomFieldMap(Profile profile, String language) throws Exception {
		Objects.requireNonNull(profile);
		Objects.requireNonNull(language);
		
		Map<String, String> variablesMap = new HashMap<>();
		for (ProfileCustomField customField : profile.getProfileCustomFields()) {
			
			ProfileCustomFieldValue customFieldValue = profile.getCustomFieldValue(customField.getID());
			
			String key = customField.getName().replace(" ", "");
			String value = "";
			if (customFieldValue != null) {
				value = CustomFieldFormatter.format(customField, customFieldValue, language);
			}
			
			variablesMap.put(key, value);
		}
		
		return variablesMap;
	}
	
	
	/**
	 * Returns the personalized payment URL for the given ParticipantCVO.
	 * 
	 * @param participantCVO
	 * @param includeProgramme
	 * @param includeHotel
	 * @return the personalized payment URL or <code>null</code> if the ParticipantVO has no portalPK.
	 * @throws ErrorMessageException 
	 */
	private static String getPaymentLink(ParticipantCVO participantCVO, boolean includeProgramme, boolean includeHotel) throws ErrorMessageException {
		// A participant without a portal key yields null, and that null is stored as the link
		// variable.
		Long portalPK = participantCVO.getParticipantVO().getPortalPK();
		if (portalPK != null) {
			return LookupService.getPortalMgr().buildPaymentURL(portalPK, participantCVO.getId(), includeProgramme, includeHotel);
		}
		return null;
	}
	
	
}
