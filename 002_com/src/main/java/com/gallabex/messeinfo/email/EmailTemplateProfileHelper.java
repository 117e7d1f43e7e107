package com.gallabex.messeinfo.email;

import com.gallabex.i18n.I18NString;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.common.Language;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks and selects EmailTemplates that are used by Profiles.
 */
public class EmailTemplateProfileHelper {
	
	
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());


	/**
	 * Validate the given EmailTemplates according to some rules regarding the configuration of mails used by Profiles.
	 * The rules are:
	 * <ul>
	 * 	<li>The system roles PROFILE_CREATED and FORGOT_PASSWORD must each be assigned to at most one EmailTemplate of each language</li>
	 * </ul>
	 *  
	 * @param languages 
	 * @return a List of warnings describing the detected problems
	 */
	public static List<String> validateEmailTemplateConfiguration(
			List<EmailTemplate> emailTemplates, 
			Collection<Language> languages) {
		
		Map<String, Language> languageMap = null;
		// Without languages, warnings show the raw language code instead of a display name.
		if (languages != null) {
			languageMap = Language.getEntityMap(languages);
		}
		
		List<String> warnings = new ArrayList<>();
		
		// --- Validate uniqueness of PROFILE_CREATED EmailTemplates per language
		List<EmailTemplate> profileCreatedMails = extractBySystemRole(EmailTemplateSystemRole.PROFILE_CREATED, emailTemplates);
		// Only the first duplicated language per role is reported.
		String nonUniqueProfileCreatedLanguage = findNonUniqueLanguage(profileCreatedMails);
		if (nonUniqueProfileCreatedLanguage != null) {
			add(warnings, EmailMessage.MoreThanOneEmailTemplateForLanguage, EmailTemplateSystemRole.PROFILE_CREATED, nonUniqueProfileCreatedLanguage, languageMap);
		}
		
		// --- Validate uniqueness of FORGOT_PASSWORD EmailTemplates per language
		List<EmailTemplate> forgotPasswordMails = extractBySystemRole(EmailTemplateSystemRole.FORGOT_PASSWORD, emailTemplates);
		String nonUniqueForgotPasswordLanguage = findNonUniqueLanguage(forgotPasswordMails);
		if (nonUniqueForgotPasswordLanguage != null) {
			add(warnings, EmailMessage.MoreThanOneEmailTemplateForLanguage, EmailTemplateSystemRole.FORGOT_PASSWORD, nonUniqueForgotPasswordLanguage, languageMap);
		}
		
		return warnings;
	}
	

	private static void add(List<String> warnings, I18NString i18n, EmailTemplateSystemRole purpose, String language, Map<String, Language> languageMap) {
		String displayLanguage = null;
		if (languageMap == null) {
			displayLanguage = language;
		}
		else {
			// When a map is given, the duplicated language must be one of its keys.
			displayLanguage = languageMap.get(language).getName().getString();
		}
		
		String msg = i18n.getString();
		if (purpose != null) {
			// Fills the <purpose> and <language> placeholders in the message text.
			msg = msg.replace("<purpose>", purpose.getString());
		}
		msg = msg.replace("<language>", displayLanguage);
		warnings.add(msg);
	}

	
	public static EmailTemplate pickEmailTemplate(
			EmailTemplateSystemRole systemRole, String language, 
			List<EmailTemplate> emailTemplates) {
		
		log.info("Asked to pick {} email template for {}", systemRole, language);
		
		EmailTemplate emailTemplate = null;
		
		if (CollectionsHelper.notEmpty(emailTemplates)) {
			// pick the first EmailTemplate with the same language and system role, otherwise return null
			for (EmailTemplate et : emailTemplates) {
				// language must not be null. Templates are checked in list order and the first
				// match wins.
				boolean sameLanguage = language.equals(et.getLanguage());
				boolean sameRole = systemRole.equals(et.getSystemRole());
				if (sameLanguage && sameRole) {
					log.info("Choosing '{}' as matching {} global email template since has same language", et.getName(), systemRole);
					emailTemplate = et;
					break;
				}
			}
			if (emailTemplate != null) {
				log.info("Returning '{}' as {} global email template", emailTemplate.getName(), systemRole);
				return emailTemplate;
			}
			log.warn("Didn't find any {} global email template", systemRole);
		}
		else {
			log.warn("The parameter 'emailTemplates' is empty");
		}
		
		return emailTemplate;
	}

	/**
	 * Extracts all EmailTemplates with the given {@link EmailTemplateSystemRole} from the List.
	 * @param systemRole
	 * @param emailTemplates
	 * @return
	 */
	static List<EmailTemplate> extractBySystemRole(EmailTemplateSystemRole systemRole, List<EmailTemplate> emailTemplates) {
		List<EmailTemplate> list = new ArrayList<>();
		// emailTemplates must not be null.
		for (EmailTemplate et : emailTemplates) {
			if (systemRole.equals(et.getSystemRole())) {
				list.add(et);
			}
		}
		return list;
	}

	
	/**
	 * Determines whether more than one {@link EmailTemplate} has the same language.
	 * 
	 * @param emailTemplates All {@link EmailTemplate} having the same {@link EmailTemplateSystemRole}.
	 * @return the first non-unique language.
	 */
	static String findNonUniqueLanguage(List<EmailTemplate> emailTemplates) {
		Set<String> languages = new HashSet<>();
		for (EmailTemplate et : emailTemplates) {
			String language = et.getLanguage();
			// Templates without a language are skipped, so several of them never count as a
			// duplicate.
			if (language == null) {
				continue;
			}
			
			// For example, the languages de, en, de return "de" at the third template.
			if (languages.contains(language)) {
				return language;
			}
			else {
				languages.add(language);
			}
		}
		return null;
	}

}
