/*
 * Holds one labelled date as a serializable bean with id, label and a java.util.Date. Only the id
 * is excluded from java-object-diff comparisons, so a diff reports label and date changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A date of a monitoring committee meeting.
 */
public class McdatesDTO implements Serializable {

    private static final long serialVersionUID = 6577114688363653270L;

    private Integer id;
    private String label;
    /**
     * Stored and returned by reference, so mutating the returned Date changes this bean too.
     */
    private Date date;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }
}
