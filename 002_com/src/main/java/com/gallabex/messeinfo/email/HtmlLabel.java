/*
 * Supplies localized labels for HTML editing actions and image attributes. Each constant's name is
 * the key looked up in the bundle named by BUNDLE_NAME. The three getString variants differ only
 * in whether they pass no locale, a Locale or a language string to I18NStringHelper, and each
 * passes this enum's class loader.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum HtmlLabel  implements I18NString {
	BackgroundColor,
	Bold,
	Cleanup,
	DeleteColumn,
	DeleteRow,
	EditHtml,
	Font,
	ForegroundColor,
	Format,
	Heading1,
	Heading2,
	Heading3,
	Heading4,
	Heading5,
	Heading6,
	HorizontalRuler,
	Indent,
	InsertColumnAfter,
	InsertColumnBefore,
	InsertEditAnchor,
	InsertEditImage,
	InsertEditImageMessage,
	InsertEditLink,
	InsertEditTable,
	InsertLayer,
	InsertNonBreakingWhiteSpace,
	InsertRowAfter,
	InsertRowBefore,
	Italic,
	JustifyCenter,
	JustifyFull,
	JustifyLeft,
	JustifyRight,
	Link,
	MakeLayerAbsolute,
	MoveLayerBackward,
	MoveLayerForward,
	Preformatted,
	OderedList,
	Outdent,
	Paragraph,
	Redo,
	RemoveFormat,
	Size,
	SourceAbsoluteURLHint,
	StrikeThrough,
	Subscript,
	Superscript,
	ToggleVisualAid,
	Underline,
	Undo,
	Unlink,
	UnorderedList,

	Source,
	Description,

	Border,
	Width,
	Height,
	Vspace,
	Hspace,
	;

	public final static String BUNDLE_NAME = "com.gallabex.messeinfo.email.html-label";

	/**
	 * The key is the constant name exactly as spelled, so renaming a constant changes which bundle
	 * entry it reads.
	 */
	private String getKey() {
		return name();
	}
	
	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}
	
	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}
	
	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}
	
	/**
	 * Returns the looked-up text rather than the constant name, so string concatenation or logging
	 * shows the label.
	 */
	@Override
	public String toString() {
		return getString();
	}
	
}
