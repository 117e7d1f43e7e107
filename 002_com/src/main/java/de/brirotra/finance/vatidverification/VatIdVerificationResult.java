/*
 * Carries the outcome of a single VAT-ID check as a status plus an optional localized error
 * message. The constructor is private, so instances come only from the static build methods. The
 * valid, German and message-less unchecked results are shared instances, while invalid results and
 * unchecked results with a message are created fresh so that each one holds its own message.
 * isValid returns true only for the VALID status, so a GERMAN result reports false.
 */
package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;

import java.io.Serializable;
import java.util.Objects;

/**
 * Diese Klasse hält das Ergebnis der Prüfung einer UstIdNr.
 */
public class VatIdVerificationResult implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * These shared instances never have an errorMessage assigned, so getErrorMessage returns null
	 * for them.
	 */
	private static final VatIdVerificationResult UNCHECKED = new VatIdVerificationResult(VatIdVerificationStatus.UNCHECKED);
	private static final VatIdVerificationResult VALID     = new VatIdVerificationResult(VatIdVerificationStatus.VALID);
	private static final VatIdVerificationResult GERMAN    = new VatIdVerificationResult(VatIdVerificationStatus.GERMAN);


	// -------------------------------------------------------------------------
	// Builder Methods
	// -------------------------------------------------------------------------
	public static VatIdVerificationResult buildValid() {
		return VALID;
	}

	public static VatIdVerificationResult buildGerman() {
		return GERMAN;
	}

	/**
	 * A new instance is created on each call, so the message is never written into a shared
	 * instance; the message itself is stored without any null check.
	 */
	public static VatIdVerificationResult buildInvalid(I18NString errorMessage) {
		VatIdVerificationResult result = new VatIdVerificationResult(VatIdVerificationStatus.INVALID);
		result.errorMessage = errorMessage;
		return result;
	}

	/**
	 * Builder Method
	 */
	public static VatIdVerificationResult buildUnchecked() {
		return UNCHECKED;
	}

	/**
	 * Builder Method
	 */
	public static VatIdVerificationResult buildUnchecked(I18NString errorMessage) {
		// Uses a fresh object for the same reason as buildInvalid, leaving the shared UNCHECKED
		// instance without a message.
		VatIdVerificationResult result = new VatIdVerificationResult(VatIdVerificationStatus.UNCHECKED);
		result.errorMessage = errorMessage;
		return result;
	}

	// -------------------------------------------------------------------------
	// Class Body
	// -------------------------------------------------------------------------
	/**
	 * Das Ergebnis der Prüfung. Entweder {@link VatIdVerificationStatus#VALID}, {@link VatIdVerificationStatus#GERMAN},
	 * {@link VatIdVerificationStatus#UNCHECKED} oder {@link VatIdVerificationStatus#INVALID}.
	 */
	private VatIdVerificationStatus status;

	/**
	 * Die Fehlermeldung, die dem Status {@link VatIdVerificationStatus#INVALID}
	 * oder {@link VatIdVerificationStatus#UNCHECKED}
	 * zugeordnet ist. Null, wenn {@link #status} ungleich {@link VatIdVerificationStatus#INVALID}
	 * oder {@link VatIdVerificationStatus#UNCHECKED} ist.
	 */
	private I18NString errorMessage;

	private VatIdVerificationResult(VatIdVerificationStatus status) {
		// Every result must have a status, and a null status fails here with NullPointerException.
		Objects.requireNonNull(status);
		this.status = status;
	}

	public VatIdVerificationStatus getStatus() {
		return status;
	}

	public I18NString getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns false for GERMAN, UNCHECKED and INVALID, and true only for VALID.
	 */
	public boolean isValid() {
		if (status == VatIdVerificationStatus.VALID) {
			return true;
		}
		else {
			return false;
		}
	}


	@Override
	public String toString() {
		// A missing errorMessage is appended as the text "null", while a present one is appended
		// through its own toString.
		return new StringBuilder(256)
			.append(this.getClass().getSimpleName())
			.append(" [")
			.append("status=")
			.append(status)
			.append(", ")
			.append("errorMessage=")
			.append(errorMessage)
			.append("]")
			.toString();
	}

}
