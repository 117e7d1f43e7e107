package com.gallabex.messeinfo.email;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.brirotra.RegistrationFormConfig;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.EqualsHelper;

import de.brirotra.common.Language;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks that every registration form which sends email finds a confirmation template (and, where
 * enabled, a cancel confirmation template) for each of its languages. Problems come back as
 * localized warning texts.
 */
public class EmailTemplateRegistrationFormHelper {
	
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * <p>
	 * Check whether all registration forms for subjects which allow for the registration form to send
	 * email will actually have an email template set which can be used to send emails
	 * 
	 * @param emailTemplates
	 *            List of our email templates set up so far
	 * @param configs
	 *            List of all our registration forms for subjects
	 * @param languages
	 *            Languages used to display language names in the warnings, may be <code>null</code>
	 */
	public static List<String> validateEmailTemplateConfiguration(
		final List<EmailTemplate> emailTemplates, 
		final List<RegistrationFormConfig> configs, 
		final Collection<Language> languages
	) {
		// Stays null when no languages are given. Warnings then show the raw language code instead
		// of its display name.
		Map<String, Language> languageMap = null;

		// Convert List to Map for more convenient access
		if (languages != null) {
			languageMap = Language.getEntityMap(languages);
		}

		// Returns an immutable empty list here and below. Only the list built later accepts
		// additions.
		if (CollectionsHelper.empty(configs)) {
			return Collections.emptyList();
		}

		// Forms that are disabled or flagged for no email dispatch send nothing, so their
		// templates are not checked.
		List<RegistrationFormConfig> activeConfigs /* enabled AND "send email" */ =
			registrationFormsWhichAreEnabledAndSendEmail( configs);

		if (activeConfigs.isEmpty()) {
			return Collections.emptyList();
		}

		// From here on we know that there is at least one registration form which is "enabled" AND "sendEmail"

		List<String> warnings = new ArrayList<>();

		// check whether there are (at least) two default templates for the same language
		List<EmailTemplate> mails = extractBySystemRoleAndConfigID(EmailTemplateSystemRole.CONFIRMATION, emailTemplates, null);
		// Templates without a registration form ID are the defaults shared by all forms. Only the
		// first duplicated language is reported, even if several are duplicated.
		String nonUniqueLanguage = findNonUniqueLanguage(mails);
		if (nonUniqueLanguage != null) {
			add( warnings,
				 EmailMessage.MoreThanOneDefaultEmailTemplateForLanguage,
				 EmailTemplateSystemRole.CONFIRMATION,
				 nonUniqueLanguage,
				 null,
				 languageMap
			);
		}

		// check whether for each registration form and language there is exactly one email template to send
		// a confirmation
		for (RegistrationFormConfig config : activeConfigs) {
			// check whether there are (at least) two templates of this registration form for the same language
			mails = extractBySystemRoleAndConfigID(EmailTemplateSystemRole.CONFIRMATION, emailTemplates, config.getId());
			nonUniqueLanguage = findNonUniqueLanguage(mails);
			if (nonUniqueLanguage != null) {
				add( warnings, 
					 EmailMessage.MoreThanOneEmailTemplateForLanguageAndWebId,
					 EmailTemplateSystemRole.CONFIRMATION,
					 nonUniqueLanguage,
					 config.getWebId(),
					 languageMap
				);
			}

			// A missing form-specific template is no error while a default template exists for
			// that language, because pickEmailTemplate falls back to it.
			for (String language : config.getLanguageCodesList()) {
				EmailTemplate mail = pickEmailTemplate(EmailTemplateSystemRole.CONFIRMATION, config, language, emailTemplates);

				if (mail == null) {
					add( warnings, 
						 EmailMessage.NoSuitableEmailTemplateForLanguageAndWebId, 
						 EmailTemplateSystemRole.CONFIRMATION, 
						 language, 
						 config.getWebId(),
						 languageMap
					);
				}
			}
		}

		// check whether for each registration form and language there is exactly one email template to send
		// a CANCEL confirmation
		for (RegistrationFormConfig config : activeConfigs) {
			// Cancel confirmation templates are required only for forms that send cancellation
			// confirmations.
			if (config.isSendCancellationConfirmationMail()) {
				// check whether there are (at least) two templates of this registration form for the same language
				mails = extractBySystemRoleAndConfigID(EmailTemplateSystemRole.CONFIRM_CANCEL, emailTemplates, config.getId());
				nonUniqueLanguage = findNonUniqueLanguage(mails);
				if (nonUniqueLanguage != null) {
					add( warnings,
						 EmailMessage.MoreThanOneEmailTemplateForLanguageAndWebId,
						 EmailTemplateSystemRole.CONFIRM_CANCEL,
						 nonUniqueLanguage,
						 config.getWebId(),
						 languageMap
					);
				}

				for (String language : config.getLanguageCodesList()) {
					EmailTemplate mail = pickEmailTemplate(EmailTemplateSystemRole.CONFIRM_CANCEL, config, language, emailTemplates);

					if (mail == null) {
						add( warnings, 
							 EmailMessage.NoSuitableEmailTemplateForLanguageAndWebId, 
							 EmailTemplateSystemRole.CONFIRM_CANCEL, 
							 language, 
							 config.getWebId(),
							 languageMap
						);
					}
				}
			}
		}

		return warnings;
	}


	private static void add( 
		List<String> warnings, 
		I18NString i18n,
		EmailTemplateSystemRole purpose, 
		String language, 
		String webId, 
		Map<String, Language> languageMap
	) {
		String displayLanguage = null; 
		if (languageMap == null) {
			displayLanguage = language;
		}
		else {
			displayLanguage = languageMap.get(language).getName().getString();
		}
		
		
		String msg = i18n.getString();
		if (purpose != null) {
			// Messages carry the placeholders <purpose>, <language> and <webid>. With a null webId
			// the <webid> placeholder is left as it is.
			msg = msg.replace("<purpose>", purpose.getString());
		}
		msg = msg.replace("<language>", displayLanguage);
		if (webId != null) {
			msg = msg.replace("<webid>", webId);
		}
		
		warnings.add(msg);
	}

	
	
	/**
	 * <p>
	 * Find an email template to send to the person registering on the website.
	 * 
	 * <p>
	 * The template must have the given system role and the target language.
	 * 
	 * <p>
	 * Pick a template with matching registrationFormConfigId  and language from the list if possible,
	 * if not use that with null registrationFormConfigId and the same language.
	 * 
	 * @return a suitable email template, <code>null</code> if none has been found
	 */
	public static EmailTemplate pickEmailTemplate(
		EmailTemplateSystemRole systemRole,
		RegistrationFormConfig config, 
		String language, 
		List<EmailTemplate> emailTemplates
	) {
		log.info( "Asked to pick {} email template for {} and {}", systemRole, language, config.getWebId() );
		// Pick a template with matching registrationFormConfigId from the list if possible,
		// if not use that with null registrationFormConfigPK
		EmailTemplate emailTemplate = null;
		if (CollectionsHelper.notEmpty(emailTemplates)) {
			for (EmailTemplate et : emailTemplates) {
				// Calls language.equals, so language must not be null. Templates with a null
				// language never match.
				boolean sameLanguage = language.equals(et.getLanguage());
				boolean sameRole = systemRole.equals(et.getSystemRole());
				if (sameLanguage && sameRole) {
					
					// config.getId() must not be null. A form-specific template wins over a
					// default one, and the first such template in list order ends the search.
					boolean isMatchingTemplate = config.getId().equals(et.getRegistrationFormConfigPK());
					boolean isDefaultTemplate = et.getRegistrationFormConfigPK() == null; 
					
					if (isMatchingTemplate) {
						log.info(
							"Choosing '{}' as matching {} email template for {} since has same language and matching registrationFormConfigPK",
							et.getName(),
							systemRole,
							config.getWebId()
						);
						emailTemplate = et;
						break;
					}
					else if (isDefaultTemplate) {
						log.info(
							"Preliminarily choosing '{}' as default {} email template for {} since has same language, but only 'null' as registrationFormConfigPK",
							et.getName(),
							systemRole,
							config.getWebId()
						);
						// There is no break here, so a later form-specific template still
						// overrides this one. With several default templates the last one in the
						// list is kept.
						emailTemplate = et;
						// if we haven't found a matching template yet, use this one, but continue searching for matching one
					}
				}
			}	
			
			if (emailTemplate != null) {
				log.info( "Returning '{}' as {} email template for {}", emailTemplate.getName(), systemRole, config.getWebId() );
				return emailTemplate;
			}
			else {
				log.warn( "Didn't find any {} email template for {}", systemRole, config.getWebId() );
				return emailTemplate;
			}
		}

		// A null or empty template list yields null, the same as finding nothing.
		log.warn("The parameter 'emailTemplates' is empty");
		return emailTemplate;
	}

	
	
	/**
	 * Collects templates with the given role whose form ID equals configID. A null configID
	 * selects the default templates. The list is iterated directly, so it must not be null.
	 */
	static List<EmailTemplate> extractBySystemRoleAndConfigID(
		EmailTemplateSystemRole systemRole, 
		List<EmailTemplate> emailTemplates, 
		Long configID
	) {
		List<EmailTemplate> list = new ArrayList<>();

		for (EmailTemplate et : emailTemplates) {
			if (systemRole == et.getSystemRole() && EqualsHelper.isEqual(et.getRegistrationFormConfigPK(), configID)) {
				list.add(et);
			}
		}
		return list;
	}

	
	
	/**
	 * Returns the first language, in list order, that occurs twice, or null if all are distinct.
	 * Templates without a language are ignored. Example: de, en, null, de gives "de".
	 */
	static String findNonUniqueLanguage(List<EmailTemplate> emailTemplates) {
		Set<String> languages = new HashSet<>();

		for (EmailTemplate et : emailTemplates) {
			String language = et.getLanguage();
			if (language == null) {
				continue;
			}
			else if (languages.contains(language)) {
				return language;
			}
			else {
				languages.add(language);
			}
		}
		return null;
	}


	/**
	 * Keeps forms that are online enabled and not marked for no email dispatch, in their original
	 * order.
	 */
	private static List<RegistrationFormConfig> registrationFormsWhichAreEnabledAndSendEmail(
		List<RegistrationFormConfig> configs
	) {
		List<RegistrationFormConfig> list = new ArrayList<>();

		for (RegistrationFormConfig registrationFormConfig : configs) {
			if (registrationFormConfig.isNoEmailDispatch() || !registrationFormConfig.isOnlineFormEnabled()) {
				continue;
			}
			else {
				list.add(registrationFormConfig);
			}
		}
		return list;
	}

}
