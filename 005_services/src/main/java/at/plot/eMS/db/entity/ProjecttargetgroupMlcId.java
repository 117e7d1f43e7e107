/*
 * Key value for a target group text row, pairing a language code with a projecttargetgroup id;
 * unlike the sibling key classes, its parent id is a primitive int.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjecttargetgroupMlc}.
 */
@Embeddable
public class ProjecttargetgroupMlcId implements Serializable {

    private static final long serialVersionUID = 16489217919715L;

    private String language;
    /**
     * As a primitive it defaults to 0, not null, under the no-argument constructor, so an unset
     * key still passes the non-null column and can be told apart only by its value.
     */
    private int projecttargetgroupId;

    public ProjecttargetgroupMlcId() {
    }

    public ProjecttargetgroupMlcId(int projecttargetgroupId, String language) {
        this.projecttargetgroupId = projecttargetgroupId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "projecttargetgroup_id", nullable = false)
    public int getProjecttargetgroupId() {
        return this.projecttargetgroupId;
    }

    public void setProjecttargetgroupId(int projecttargetgroupId) {
        this.projecttargetgroupId = projecttargetgroupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjecttargetgroupMlcId)) {
            return false;
        }
        ProjecttargetgroupMlcId other = (ProjecttargetgroupMlcId) obj;
        // Objects.equals boxes the two ints and compares them by value, so keys (5, "fr") and (5,
        // "fr") match even when the Integer boxes differ.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projecttargetgroupId, other.projecttargetgroupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, projecttargetgroupId);
    }
}
