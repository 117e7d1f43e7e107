/*
 * Describes one attribute in a diff tree: its name, the original and working texts being compared,
 * a type, a language and an isString flag. It is a plain value holder built through the all-field
 * constructor.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;

public class DiffTreeAttribute implements Serializable {
	private static final long serialVersionUID = -4510179826227071752L;
	
	String attributeName;
	String originalText;
	String workingText;
	String type;
	String language;
	/**
	 * A boolean field named isString produces the accessor pair isString() and setString().
	 * JavaBeans introspection reads this pair as a property called string.
	 */
	boolean isString;


	/**
	 * Stores every argument as given. Either text may be null, and nothing here compares the two
	 * texts.
	 */
	public DiffTreeAttribute(String attributeName, String originalText, String workingText, String type, String language,
			boolean isString) {
		super();
		this.attributeName = attributeName;
		this.originalText = originalText;
		this.workingText = workingText;
		this.type = type;
		this.language = language;
		this.isString = isString;
	}
	
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public String getOriginalText() {
		return originalText;
	}
	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}
	public String getWorkingText() {
		return workingText;
	}
	public void setWorkingText(String workingText) {
		this.workingText = workingText;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public boolean isString() {
		return isString;
	}
	public void setString(boolean isString) {
		this.isString = isString;
	}

}
