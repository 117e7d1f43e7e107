/*
 * Composite key of a programme-to-Nuts link: a Nuts id held as text of at most 45 characters and
 * an integer programme id. Keys are compared by value, so two keys with the same pair name the
 * same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgrammeHasNuts}.
 */
@Embeddable
public class ProgrammeHasNutsId implements Serializable {

    private static final long serialVersionUID = 19976270181735L;

    private String nutsId;
    private Integer programmeId;

    public ProgrammeHasNutsId() {
    }

    @Column(name = "nuts_id", length = 45, nullable = false)
    public String getNutsId() {
        return this.nutsId;
    }

    public void setNutsId(String nutsId) {
        this.nutsId = nutsId;
    }

    @Column(name = "programme_id", nullable = false)
    public Integer getProgrammeId() {
        return this.programmeId;
    }

    public void setProgrammeId(Integer programmeId) {
        this.programmeId = programmeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also false for null and for any other class, so a ProgrammeHasNuts never equals its own
        // key.
        if (!(obj instanceof ProgrammeHasNutsId)) {
            return false;
        }
        ProgrammeHasNutsId other = (ProgrammeHasNutsId) obj;
        return Objects.equals(this.nutsId, other.nutsId)
                && Objects.equals(this.programmeId, other.programmeId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash alike.
        return Objects.hash(nutsId, programmeId);
    }
}
