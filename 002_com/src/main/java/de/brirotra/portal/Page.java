/*
 * Persistent portal page entity that refers to its portal and its page layout by plain ids, not by
 * object references. It holds multilingual texts for its name, window and step titles, article
 * header and description and an aside, plus three behaviour flags. Every field is read and written
 * only through plain accessors, and no logic ties the fields together here.
 */
package de.brirotra.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A page of a portal.
 */
public class Page implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private String key;

	private Long portalId;

	/**
	 * The layout is referenced by id only, so changing a layout affects every page holding this id
	 * without touching the page itself.
	 */
	private Long pageLayoutId;

	private LanguageString name;

	private String urlPath;

	/**
	 * The three flags default to false until a setter is called.
	 */
	private boolean staticAccess;

	private boolean fixedStructure;

	private boolean companionContext;

	/**
	 * Each multilingual text is null until set, so readers must handle a missing title, header or
	 * aside.
	 */
	private LanguageString windowTitle;

	private LanguageString stepTitle;

	private LanguageString articleHeader;

	private LanguageString articleDescription;

	private LanguageString aside;


	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Long getPageLayoutId() {
		return pageLayoutId;
	}

	public void setPageLayoutId(Long pageLayoutId) {
		this.pageLayoutId = pageLayoutId;
	}

	public LanguageString getName() {
		return name;
	}

	public void setName(LanguageString name) {
		this.name = name;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public boolean isStaticAccess() {
		return staticAccess;
	}

	public void setStaticAccess(boolean staticAccess) {
		this.staticAccess = staticAccess;
	}

	public boolean isFixedStructure() {
		return fixedStructure;
	}

	public void setFixedStructure(boolean fixedStructure) {
		this.fixedStructure = fixedStructure;
	}

	public boolean isCompanionContext() {
		return companionContext;
	}

	public void setCompanionContext(boolean companionContext) {
		this.companionContext = companionContext;
	}

	public LanguageString getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(LanguageString windowTitle) {
		this.windowTitle = windowTitle;
	}

	public LanguageString getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(LanguageString stepTitle) {
		this.stepTitle = stepTitle;
	}

	public LanguageString getArticleHeader() {
		return articleHeader;
	}

	public void setArticleHeader(LanguageString articleHeader) {
		this.articleHeader = articleHeader;
	}

	public LanguageString getArticleDescription() {
		return articleDescription;
	}

	public void setArticleDescription(LanguageString articleDescription) {
		this.articleDescription = articleDescription;
	}

	public LanguageString getAside() {
		return aside;
	}

	public void setAside(LanguageString aside) {
		this.aside = aside;
	}
}
