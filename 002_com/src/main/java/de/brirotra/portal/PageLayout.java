/*
 * Page layout entity that can also derive the default CSS of its style template. getDefaultCSS
 * reads the template text through PortalStyle and loads the matching .properties file via
 * getDefaultParameters. It then sets each parameter as a variable of a ScriptContext and evaluates
 * the template with it. The stored style and styleParameters take no part in that computation:
 * neither method reads or writes them.
 */
package de.brirotra.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;
import com.gallabex.report.script.ScriptContext;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * Layout of the pages of a portal: header, footer and style. The style is CSS generated from a
 * style template, whose variables are replaced with the style parameters.
 */
public class PageLayout implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long portalId;

	private String name;

	private String description;

	private LanguageString headerText;

	private LanguageString footerText;

	private LanguageString headerImageAlternativeText;

	private LanguageString footerImageAlternativeText;

	/**
	 * resource locator of the style template, see PortalStyle
	 */
	private String styleTemplate;

	/**
	 * Parameters chosen for this layout; getDefaultCSS ignores them and uses only the template's
	 * defaults.
	 */
	private Properties styleParameters;

	/**
	 * the CSS
	 */
	private String style;


	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public LanguageString getHeaderText() {
		return headerText;
	}

	public void setHeaderText(LanguageString headerText) {
		this.headerText = headerText;
	}

	public LanguageString getFooterText() {
		return footerText;
	}

	public void setFooterText(LanguageString footerText) {
		this.footerText = footerText;
	}

	public LanguageString getHeaderImageAlternativeText() {
		return headerImageAlternativeText;
	}

	public void setHeaderImageAlternativeText(LanguageString headerImageAlternativeText) {
		this.headerImageAlternativeText = headerImageAlternativeText;
	}

	public LanguageString getFooterImageAlternativeText() {
		return footerImageAlternativeText;
	}

	public void setFooterImageAlternativeText(LanguageString footerImageAlternativeText) {
		this.footerImageAlternativeText = footerImageAlternativeText;
	}

	public String getStyleTemplate() {
		return styleTemplate;
	}

	public void setStyleTemplate(String styleTemplate) {
		this.styleTemplate = styleTemplate;
	}

	public Properties getStyleParameters() {
		return styleParameters;
	}

	public void setStyleParameters(Properties styleParameters) {
		this.styleParameters = styleParameters;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @return the default parameters of the style template (file "&lt;template&gt;.properties")
	 */
	public Properties getDefaultParameters() throws ClassNotFoundException, IOException {
		Properties parameters = new Properties();
		// styleTemplate must be a full locator such as "p.Provider:blue.css"; its parameters are
		// then read from "p.Provider:blue.properties". A missing resource raises IOException, and
		// an unknown class raises ClassNotFoundException.
		parameters.load(new java.io.StringReader(PortalStyle.readResource(PortalStyle.getParametersLocator(styleTemplate))));
		return parameters;
	}

	/**
	 * @return the CSS of the style template with its default parameters
	 */
	public String getDefaultCSS() throws ClassNotFoundException, IOException {
		String template = PortalStyle.readResource(styleTemplate);
		ScriptContext scriptContext = new ScriptContext();
		for (Map.Entry<Object, Object> entry : getDefaultParameters().entrySet()) {
			// Keys are strings because Properties.load produces them. Values are passed as the raw
			// strings, so the template sees every parameter as text.
			scriptContext.setVariable(entry.getKey().toString(), entry.getValue());
		}
		// The template and its parameters are read again on every call; nothing is cached.
		return scriptContext.evaluateString(template);
	}
}
