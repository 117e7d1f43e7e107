/*
 * Checked exception for an invalid language key; unlike PlotException it carries no error code,
 * only an optional detail message.
 */
package at.plot.eMS.commons.exception;

public class InvalidLanguageKeyException extends Exception {

    /**
     * Für Serialisierung
     */
    private static final long serialVersionUID = 7312422290700565306L;

    public InvalidLanguageKeyException() {
    }

    /**
     * @param message the detail message
     */
    public InvalidLanguageKeyException(String message) {
        super(message);
    }


}
