package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * A language data transfer object
 */
public class LanguageDTO implements Serializable
{ 

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    private String languageId;
    private String languageName;
    /**
     * Trailing underscore because "default" is a Java keyword. The bean property is therefore
     * "default_".
     */
    private boolean default_;
    /**
     * Boxed, so the order may be null, unlike the boolean flags, which default to false.
     */
    private Integer orderid;
    private boolean gui;
    private boolean content;
    private boolean defaultcontent;
    
    /**
	 * @return the languageId
	 */
	public String getLanguageId() {
		return languageId;
	}
	/**
	 * @param languageId the languageId to set
	 */
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}
	/**
	 * @return the languageName
	 */
	public String getLanguageName() {
		return languageName;
	}
	/**
	 * @param languageName the languageName to set
	 */
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
	/**
	 * @return the default_
	 */
	public boolean getDefault_() {
		// JavaBeans also accepts a "get" prefix for boolean properties, so this getter and the
		// other boolean get-methods here are still found by introspection.
		return default_;
	}
	/**
	 * @param default_ the default_ to set
	 */
	public void setDefault_(boolean default_) {
		this.default_ = default_;
	}
	/**
	 * @return the orderid
	 */
	public Integer getOrderid() {
		return orderid;
	}
	/**
	 * @param orderid the orderid to set
	 */
	public void setOrderid(Integer orderid) {
		this.orderid = orderid;
	}
	/**
	 * @return the gui
	 */
	public boolean getGui() {
		return gui;
	}
	/**
	 * @param gui the gui to set
	 */
	public void setGui(boolean gui) {
		this.gui = gui;
	}
	/**
	 * @return the content
	 */
	public boolean getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(boolean content) {
		this.content = content;
	}
	/**
	 * @return the defaultcontent
	 */
	public boolean getDefaultcontent() {
		return defaultcontent;
	}
	/**
	 * @param defaultcontent the defaultcontent to set
	 */
	public void setDefaultcontent(boolean defaultcontent) {
		this.defaultcontent = defaultcontent;
	}

}
