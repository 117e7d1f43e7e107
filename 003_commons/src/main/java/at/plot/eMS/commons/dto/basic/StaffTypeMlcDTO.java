/*
 * Holds one language's label for a staff type; the id is excluded from diffs, so only the language
 * and label are compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's label of a staff type.
 */
public class StaffTypeMlcDTO implements Serializable {

    private static final long serialVersionUID = 6530486474218080790L;

    private Integer id;
    /**
     * Nothing in this class or StaffTypeDTO ties it to the key under which StaffTypeDTO's map
     * holds this entry.
     */
    private String language;
    private String label;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
