/*
 * Holds a sub-programme name under a programme id. Both ids are excluded from diffs, so a diff
 * sees only the name.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * A sub-programme of the programme.
 */
public class SubprogrammDTO implements Serializable {

    private static final long serialVersionUID = 5220840254941909024L;

    private Integer id;
    /**
     * A bare id rather than a programme object, so this class cannot be used to reach the
     * programme itself.
     */
    private Integer programmId;
    private String subprogramme;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getProgrammId() {
        return programmId;
    }

    public void setProgrammId(final Integer programmId) {
        this.programmId = programmId;
    }

    public String getSubprogramme() {
        return subprogramme;
    }

    public void setSubprogramme(final String subprogramme) {
        this.subprogramme = subprogramme;
    }
}
