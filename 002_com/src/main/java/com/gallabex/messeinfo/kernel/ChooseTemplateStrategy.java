package com.gallabex.messeinfo.kernel;

import de.brirotra.common.FileSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Algorithm to determine the best template for a generated document.
 * <p>
 * See also the class {@code ChooseLocaleStrategy} in the same package.
 * 
 * The following list shows the priority of the rules used to select a template for a 
 * specific inquiry (number 1 is highest priority):
 * 
 * <ol>
 * <li> Explicit defined language of the template corresponds with the one of the inquiry (participant or host)</li>
 * <li> Explicit defined language of the template corresponds with the one of the participant's/host's event</li>
 * <li> Explicit defined language of the template corresponds with the one from the applicatiion's properties</li>
 * <li> Fallback 1: Explicit defined language of the template corresponds with default language of the machine</li>
 * <li> Fallback 2: No defined language of the template</li>
 * <li> Fallback 3: Use the template with the lowest key / pkFile and ignore language</li>
 * </ol>
 * 
 */
public class ChooseTemplateStrategy {
	
	/**
	 * Returns null only if templateList is empty; otherwise a template is always chosen, falling
	 * back through the rules listed above.
	 */
	public static FileSummary chooseTemplate(
		Collection<FileSummary> templateList, 
		String languageOfParticipant,
		String languageOfEvent,
		String languageOfServerProperties
	) {
		FileSummary resultTemplate = null;
		
		// Collect languages of the same document type
		// Define priority by array index, where 0 has highest priority
		String[] languageArray = {
			languageOfParticipant,
			languageOfEvent,
			languageOfServerProperties,
			Locale.getDefault().getLanguage()
		};
		
		// Copy the language values to a list. Do not use languages multiple times.
		// The priority in the array is kept in the list
		List<String> languageList = new ArrayList<>(5);
		// Null languages are dropped and repeats skipped, so a language named by several sources
		// is searched once, at its highest priority.
		for (int i=0; i<languageArray.length; i++) {
			if (
				languageArray[i] != null
				&&
				! languageList.contains(languageArray[i])
			) {
				languageList.add(languageArray[i]);
			}
		}
		// Add a "virtual" last entry in the list, which does not have any language
		// Make sure, that there cannot be a document with a "virtual" language, because otherwise
		// this last list entry might return a template, which does not comply with the previous entries
		languageList.add(null);
		
		// Search for template for every language in the list and its priority
		for (String language : languageList) {
			// The first language in priority order that any template matches decides; templates
			// for lower-priority languages are never looked at after that.
			resultTemplate = findTemplate(templateList, language);
			if (resultTemplate != null) {
				break;
			}
		}
		
		// Fallback 3: Use the template with the lowest key / pkFile and ignore language
		if (resultTemplate == null) {
			// Reached only when no template has a matching language and none has a null language.
			for (FileSummary template : templateList) {
				if (resultTemplate == null || resultTemplate.getId() > template.getId()) {
					resultTemplate = template;
				}
			}
			return resultTemplate;
		}
		
		return resultTemplate;
	}


	/**
	 * Finds an entry in a {@code templateList} with a specific {@code language}.
	 * <br>
	 * If {@code language} is {@code null}, a template with {@code language == null} is returned. 
	 *
	 * @param templateList  A list of templates, which need to be filtered for a specific language
	 * @param language  The language, which a template has to fulfill
	 * @return  The template with the matching language; {@code null} if no matching template was found
	 */
	private static FileSummary findTemplate(Collection<FileSummary> templateList, String language) {
		FileSummary resultTemplate = null;
		
		// Only the first match in iteration order is returned, so when several templates share a
		// language the order of templateList decides.
		for (FileSummary template : templateList) {
			String templateLanguage = template.getLanguage();

			// Only accept a template without defined language, i.e. language == null,
			// if language == null. Skip templates with language for this case.
			if (language == null) {
				// A null language matches only templates without a language, never a template with
				// some language.
				if (templateLanguage == null) {
					resultTemplate = template;
					break;
				}
			}
			// Try the next template, if templateLanguage == null, 
			// because at this point language is a defined language
			else if (templateLanguage == null) {
				continue;
			} 
			// Compare the languages.
			else if (language.equals(templateLanguage)) {
				resultTemplate = template;
				break;
			}
		} 
		
		return resultTemplate;
	}

}
