/*
 * Abstract base for import errors that report potential duplicates: the constructor turns the
 * duplicate count into a localized PotentialDuplicates message, subclasses expose the duplicates,
 * and getDetailInfo builds one field comparison for their detail text.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.kernel.KernelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;

public abstract class ImportDuplicateException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	/**
	 * Static because it runs inside the super(...) argument, before the instance exists; for
	 * example, a count of 3 replaces <count> in the PotentialDuplicates text with 3.
	 */
	private static I18NPattern buildI18NMessage(int duplicateCount) {
		I18NPattern message;
		message = new I18NPattern(KernelMessages.PotentialDuplicates);
		message.putReplacement("<count>", duplicateCount);
		return message;
	}
	
	public ImportDuplicateException(int duplicateCount) {
		super(buildI18NMessage(duplicateCount));
	}

	abstract Collection getDuplicates();

	/**
	 * Returns "label: value (state), " with a trailing comma and space for callers to strip, or an
	 * empty string when both values are null; a missing old value shows only the new label.
	 */
	protected static String getDetailInfo(I18NString i18nString, String newValue, String oldValue) {

		if (newValue == null && oldValue == null) {
			return "";
		}
		else if (newValue == null) {
			return i18nString.getString() + ": " + oldValue + " (" + KernelLabel.empty.getString() + "), ";
		}
		else if (oldValue == null) {
			return i18nString.getString() + ": (" + KernelLabel.new_.getString() + "), ";
		}
		else if (newValue.equals(oldValue)) {
			return i18nString.getString() + ": " + oldValue + " (" + KernelLabel.same.getString() + "), ";
		}

		return i18nString.getString() + ": " + oldValue + " (" + KernelLabel.different.getString() + "), ";
	}

}
