/*
 * Checked exception signalling a failed currency conversion, created either without a message or
 * with a caller-supplied detail message.
 */
package at.plot.eMS.commons.exception;

public class CurrencyConversionException extends Exception {

    private static final long serialVersionUID = 1823073323925462717L;

    public CurrencyConversionException() {
    }

    /**
     * @param message the detail message
     */
    public CurrencyConversionException(String message) {
        super(message);
    }


}
