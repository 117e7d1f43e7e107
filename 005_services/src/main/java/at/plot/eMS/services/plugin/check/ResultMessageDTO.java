/*
 * Carries one check message as three separate values, set either all at once through the
 * constructor or one by one through the setters.
 */
package at.plot.eMS.services.plugin.check;

import java.io.Serializable;

/**
 * A message of a check plug-in: its title, its text and how severe it is.
 */
public class ResultMessageDTO implements Serializable {

    private static final long serialVersionUID = 8643015150013639259L;

    private String title;
    private String text;
    private MessageSeverity severity;

    /**
     * Leaves title, text and severity all null, so a reader has to handle a message whose severity
     * is missing.
     */
    public ResultMessageDTO() {
    }

    /**
     * Stores the arguments as given; none is checked, so any of them may be null.
     */
    public ResultMessageDTO(final String title, final String text, final MessageSeverity severity) {
        this.title = title;
        this.text = text;
        this.severity = severity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public MessageSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(final MessageSeverity severity) {
        this.severity = severity;
    }
}
