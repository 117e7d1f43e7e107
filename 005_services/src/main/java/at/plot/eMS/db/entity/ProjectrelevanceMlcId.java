/*
 * Composite key value for ProjectrelevanceMlc, pairing a language code of at most 10 characters
 * with a projectrelevance id. The provider identifies rows by comparing and hashing these keys, so
 * two instances with the same pair, such as language "de" and id 7, stand for the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectrelevanceMlc}.
 */
@Embeddable
public class ProjectrelevanceMlcId implements Serializable {

    private static final long serialVersionUID = 10443629829695L;

    private String language;
    private Integer projectrelevanceId;

    public ProjectrelevanceMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "projectrelevance_id", nullable = false)
    public Integer getProjectrelevanceId() {
        return this.projectrelevanceId;
    }

    public void setProjectrelevanceId(Integer projectrelevanceId) {
        this.projectrelevanceId = projectrelevanceId;
    }

    /**
     * Both fields may be null on a fresh instance; Objects.equals treats two nulls as equal, and
     * the instanceof test also returns false for a null argument.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectrelevanceMlcId)) {
            return false;
        }
        ProjectrelevanceMlcId other = (ProjectrelevanceMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectrelevanceId, other.projectrelevanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, projectrelevanceId);
    }
}
