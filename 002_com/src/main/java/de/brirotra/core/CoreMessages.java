package de.brirotra.core;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Each constant's name is its resource key in BUNDLE_NAME. Renaming a constant breaks its lookup
 * unless the bundle entry is renamed too.
 */
public enum CoreMessages implements I18NString {

	SelectedOperatorDemandsNonEmptyValue,

	@SuppressWarnings("javadoc")
	DirtyWriteExceptionMessage,

	@SuppressWarnings("javadoc")
	InputErrorInvalidOption,

	@SuppressWarnings("javadoc")
	InputErrorInvalidChoice,

	@SuppressWarnings("javadoc")
	InputErrorInvalidCharacter,

	@SuppressWarnings("javadoc")
	InvalidEmailAddress,

	@SuppressWarnings("javadoc")
	InputErrorUndefined,

	/**
	 * If a primary key that must be one of some allowed values is null than
	 * this message is used as exception key.
	 */
	InputErrorNaturalPrimaryKeyIsNullOnCreate,

	/**
	 * When creating an object where the primary key is created in the database, e.g. it's an Id or generated code,
	 * the primary key must not be set. When is, use this error key
	 */
	InputErrorArtificalPrimaryKeyIsNotNullOnCreate,

	/**
	 * When updating an object where the primary key is created in the database, e.g. it's an Id or generated code,
	 * the primary key must be set. When it's not, use this error key
	 */
	InputErrorPrimaryKeyIsNullOnUpdate,

	/**
	 * If an object with that key cannot be found in read().
	 */
	ObjectCouldNotBeFound,


	@SuppressWarnings("javadoc")
	ObjectCouldNotBeCreated,

	/**
	 * If an object with that primary key cannot be created in create() cause the object with this key already exists.
	 */
	ObjectCouldNotBeCreatedCausePKExists,


	@SuppressWarnings("javadoc")
	ObjectCouldNotBeRemoved,

	@SuppressWarnings("javadoc")
	ObjectCouldNotBeUpdated,

	/**
	 * If an object with that key cannot be updated in update() cause it has been deleted meanwhile.
	 */
	ObjectCouldNotBeUpdatedCauseDeleted,

	/**
	 * If an object with that key cannot be updated in update() cause it does not exist.
	 */
	ObjectCouldNotBeUpdatedCauseNotExist,

	/**
	 * Message used for <i>humans</i> while <i>NoteTemplate</i> can't be deleted because the concerning message template
	 * is still used by <i>SendEmail</i> actions of processes.
	 * <p>
	 * Used as message not as message key. So we can use it for failed NoteTemplate delete in a dialog.
	 * <p>
	 * This message is not used as exception message.
	 */
	NoteTemplateNotDeleted_ReferencingEmailTemplate_Message,

	@SuppressWarnings("javadoc")
	IncompatibleVersion,

	/*** Exception messages for building Version Objects ***/
	@SuppressWarnings("javadoc")
	DBContainsIncompleteUpdate,
	@SuppressWarnings("javadoc")
	DBContainsIncompatibleUpdate,
	@SuppressWarnings("javadoc")
	DBDoesNotContainRequiredUpdate,


	@SuppressWarnings("javadoc")
	InputErrorNotEqual,

	/**
	 * If a field is empty when searching but no rows are limited.
	 * Prevents unlimited searches.
	 */
	SearchWithoutParameterAndWithoutLimitNotAllowed,



	StartTimeAfterCorrespondingEndTime,

	SearchParameterMustBeTypeOfNumber,

	SearchParameterMustBeTypeOfLong,

	SearchParameterMustBeTypeOfInteger,

	InvalidXML,

	InvalidURL,

	@SuppressWarnings("javadoc")
	TimeBefore20thCentury
	;

	public static final String BUNDLE_NAME = "de.brirotra.core.core-messages";


	/**
	 * The key is the exact constant name, so bundle entries must match it, case included.
	 */
	private String getKey() {
		return this.name();
	}


	@Override
	public String getString() {
		// Uses this enum's own class loader, so the bundle is looked up where this class was
		// loaded from.
		return I18NStringHelper.getString(
			BUNDLE_NAME,
			getKey(),
			this.getClass().getClassLoader()
		);
	}


	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(
			BUNDLE_NAME,
			getKey(),
			locale,
			this.getClass().getClassLoader()
		);
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(
			BUNDLE_NAME,
			getKey(),
			language,
			this.getClass().getClassLoader()
		);
	}



	/**
	 * toString returns the translated text in the default locale, not the constant name. Use
	 * name() when the key itself is needed.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
