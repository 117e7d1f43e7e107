/*
 * Builds a PageLayout for a portal with English and German header and footer texts and then
 * applies the standard style. initializeStyle stores the template locator and then fills the
 * default style parameters and the default CSS by reading them from the layout. generateStyle
 * renders a template string on its own by passing properties to a ScriptContext.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.report.script.ScriptContext;

import de.brirotra.portal.PageLayout;
import de.brirotra.portal.PortalStyle;
import de.brirotra.portal.type.standard.StandardStyleProvider;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class PageLayoutBuilder {

	public static PageLayout build(int num, Long portalId) {
		PageLayout pageLayout = new PageLayout();
		pageLayout.setPortalId(portalId);
		pageLayout.setName("Name " + num);
		pageLayout.setDescription("Description " + num);

		// Images
		LanguageString headerImageAlternativeText = new LanguageString("en", "<p>English Header Image Alternative Text" + num + "</p>");
		// Each text gets its "en" entry from the constructor and its "de" entry from put.
		headerImageAlternativeText.put("de", "<p>Deutscher Header-Image-Alternativtext " + num + "</p>");
		pageLayout.setHeaderImageAlternativeText(headerImageAlternativeText);

		LanguageString footerImageAlternativeText = new LanguageString("en", "<p>English Footer Image Alternative Text" + num + "</p>");
		footerImageAlternativeText.put("de", "<p>Deutscher Footer-Image-Alternativtext " + num + "</p>");
		pageLayout.setFooterImageAlternativeText(footerImageAlternativeText);

		// Text
		LanguageString headerText = new LanguageString("en", "<p>English Header Text" + num + "</p>");
		headerText.put("de", "<p>Deutscher Header-Text " + num + "</p>");
		pageLayout.setHeaderText(headerText);

		LanguageString footerText = new LanguageString("en", "<p>English Footer Text" + num + "</p>");
		footerText.put("de", "<p>Deutscher Footer-Text " + num + "</p>");
		pageLayout.setFooterText(footerText);

		// Style
		initializeStyle(pageLayout, StandardStyleProvider.class, "standard.css");

		return pageLayout;
	}


	/**
	 * Runs in three steps: it sets the template locator, then the default parameters, then the
	 * default CSS, the last two read from the layout itself. Failures are printed and not
	 * rethrown. A parameter failure clears the template, and a CSS failure clears both the
	 * template and the parameters, so callers may receive a layout with these fields set to null.
	 */
	public static void initializeStyle(PageLayout pageLayout, Class<?> styleProvider, String styleTemplateFileName) {
		// set StyleTemplateResourceLocator
		String styleTemplateResourceLocator = PortalStyle.buildStyleResourceLocator(styleProvider.getName(), styleTemplateFileName);
		pageLayout.setStyleTemplate(styleTemplateResourceLocator);

		// generate and set default StyleParameters
		try {
			Properties parameters = pageLayout.getDefaultParameters();
			pageLayout.setStyleParameters(parameters);
		}
		catch (ClassNotFoundException | IOException e) {
			e.printStackTrace();
			pageLayout.setStyleTemplate(null);
		}

		// generate and set style with default setting
		try {
			String style = pageLayout.getDefaultCSS();
			pageLayout.setStyle(style);
		}
		catch (ClassNotFoundException | IOException e) {
			e.printStackTrace();
			pageLayout.setStyleTemplate(null);
			pageLayout.setStyleParameters(null);
		}
	}


	/**
	 * Generate CSS by replacing all template variables in <code>template</code> with the corresponding <code>parameters</code>.
	 */
	public static String generateStyle(String template, Properties parameters) {
		ScriptContext scriptContext = new ScriptContext();

		// Each property key is turned into a string and becomes a script variable holding its
		// value. evaluateString then resolves those variables inside the template.
		for (Map.Entry<?, ?> entry : parameters.entrySet()) {
			scriptContext.setVariable( entry.getKey().toString(), entry.getValue() );
		}

		String style = scriptContext.evaluateString(template);

		return style;
	}

}
