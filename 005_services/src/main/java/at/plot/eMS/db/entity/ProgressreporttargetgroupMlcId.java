/*
 * Composite key of a language-text row, made of a language code of at most ten characters and the
 * target group id. Keys are compared by value, so Hibernate and hash-based collections treat two
 * keys holding the same pair as the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgressreporttargetgroupMlc}.
 */
@Embeddable
public class ProgressreporttargetgroupMlcId implements Serializable {

    private static final long serialVersionUID = 33035234470964L;

    private String language;
    private Integer progressreporttargetgroupId;

    public ProgressreporttargetgroupMlcId() {
    }

    /**
     * Takes the id first and the language second, which is the reverse of the field order.
     */
    public ProgressreporttargetgroupMlcId(Integer progressreporttargetgroupId, String language) {
        this.progressreporttargetgroupId = progressreporttargetgroupId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreporttargetgroup_id", nullable = false)
    public Integer getProgressreporttargetgroupId() {
        return this.progressreporttargetgroupId;
    }

    public void setProgressreporttargetgroupId(Integer progressreporttargetgroupId) {
        this.progressreporttargetgroupId = progressreporttargetgroupId;
    }

    /**
     * Two keys are equal when both parts match, and Objects.equals lets either part be null. For
     * example, two keys with a null language and id 5 are equal and give the same Objects.hash
     * value. The key is mutable, so changing a part after it is stored in a hash-based collection
     * hides it from lookups.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressreporttargetgroupMlcId)) {
            return false;
        }
        ProgressreporttargetgroupMlcId other = (ProgressreporttargetgroupMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreporttargetgroupId, other.progressreporttargetgroupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, progressreporttargetgroupId);
    }
}
