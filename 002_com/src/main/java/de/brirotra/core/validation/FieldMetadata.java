/*
 * Holds the fixed metadata of one entity property and serves as its translated label. The
 * constructors build the bundle key from the entity's simple class name and the property, so
 * Person and "lastName" give "Person.lastName". getLabel and getI18NAbbreviation wrap that key, or
 * the key plus ".abbreviation", in a BundleString. Every getString call looks the text up when it
 * is called, and nothing is cached, so a changed locale shows on the next call.
 */
package de.brirotra.core.validation;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.io.Serializable;
import java.util.Locale;

/**
 * Describes a property of an entity: its name, its type, its maximum length and its label. It is an
 * I18NString itself, whose text is the label. Labels and abbreviations are read from the bundle
 * {@link #BUNDLE_NAME} with the keys "&lt;entity&gt;.&lt;property&gt;" and
 * "&lt;entity&gt;.&lt;property&gt;.abbreviation".
 */
public class FieldMetadata implements I18NString, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String BUNDLE_NAME = "de.brirotra.core.validation.field-metadata";

	/**
	 * Maximum length of a property without limit.
	 */
	public static final int UNLIMITED = Integer.MAX_VALUE;


	private final String key;

	private final String property;

	private final Class<?> type;

	private final int maxLength;


	public FieldMetadata(Class<?> entityClass, String property, Class<?> type) {
		this(entityClass, property, type, UNLIMITED);
	}

	public FieldMetadata(Class<?> entityClass, String property, Class<?> type, int maxLength) {
		// Only the simple name is used, so two entity classes with the same simple name in
		// different packages share the same bundle keys.
		this.key = entityClass.getSimpleName() + "." + property;
		this.property = property;
		this.type = type;
		this.maxLength = maxLength;
	}


	/**
	 * @return the name of the property, e.g. "lastName"
	 */
	public String getProperty() {
		return property;
	}

	public Class<?> getType() {
		return type;
	}

	/**
	 * @return the maximum length of a text, {@link #UNLIMITED} if there is none
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * @return the label of the property
	 */
	public I18NString getLabel() {
		// A new BundleString is made on each call; it holds only the key, so it stays small when
		// serialized.
		return new BundleString(key);
	}

	/**
	 * @return the short form of the label
	 */
	public I18NString getI18NAbbreviation() {
		return new BundleString(key + ".abbreviation");
	}

	public String getAbbreviation() {
		return getI18NAbbreviation().getString();
	}

	@Override
	public String getString() {
		return getLabel().getString();
	}

	@Override
	public String getString(Locale locale) {
		return getLabel().getString(locale);
	}

	@Override
	public String getString(String language) {
		return getLabel().getString(language);
	}

	@Override
	public String toString() {
		// Returns the property name, not the label; getString gives the translated text.
		return property;
	}


	/**
	 * A text of the bundle of this class.
	 */
	private static class BundleString implements I18NString, Serializable {

		private static final long serialVersionUID = 1L;

		private final String key;

		BundleString(String key) {
			this.key = key;
		}

		@Override
		public String getString() {
			// The lookup uses the class loader of this nested class, so the bundle is searched
			// where this class was loaded.
			return I18NStringHelper.getString(BUNDLE_NAME, key, getClass().getClassLoader());
		}

		@Override
		public String getString(Locale locale) {
			return I18NStringHelper.getString(BUNDLE_NAME, key, locale, getClass().getClassLoader());
		}

		@Override
		public String getString(String language) {
			return I18NStringHelper.getString(BUNDLE_NAME, key, language, getClass().getClassLoader());
		}
	}
}
