package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Exception thrown during check if a VAT-ID is valid.
 */
public class VatIdVerificationException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;


	public VatIdVerificationException(I18NString message) {
		super(message);
	}

	public VatIdVerificationException(String message) {
		super(message);
	}

	public VatIdVerificationException(String errorCode, I18NString message) {
		super(errorCode, message);
	}

	public VatIdVerificationException(Exception e) {
		super(e);
	}

	/**
	 * Returns the error message with additional information.
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public I18NString getI18NMessage() {
		// Message Header "Error while checking VAT-ID"
		I18NPattern messageWithHeader = new I18NPattern();
		// The header goes first and the newline after it, so the message from super starts on its
		// own line.
		messageWithHeader.append(VatIdVerificationMessage.ERROR_WHILE_CHECKING_VAT_ID);
		messageWithHeader.append("\n");

		// Exception
		messageWithHeader.append(super.getI18NMessage());

		// Each call builds a new pattern, so repeated calls never stack the header twice.
		return messageWithHeader;
	}

}
