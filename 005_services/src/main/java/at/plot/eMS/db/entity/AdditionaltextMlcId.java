/*
 * Pairs an Additionaltext id with a language code to identify one AdditionaltextMlc row, compared
 * by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link AdditionaltextMlc}.
 */
@Embeddable
public class AdditionaltextMlcId implements Serializable {

    private static final long serialVersionUID = 29566539868429L;

    /**
     * Integer wrapper, so the no-argument constructor leaves it null until set, while the column
     * mapping below forbids null in the table.
     */
    private Integer additionaltextId;
    private String language;

    public AdditionaltextMlcId() {
    }

    /**
     * The argument order is id, then language, matching ActivityMlcId but the reverse of
     * ActivitiesoutsideMlcId.
     */
    public AdditionaltextMlcId(Integer additionaltextId, String language) {
        this.additionaltextId = additionaltextId;
        this.language = language;
    }

    @Column(name = "additionaltext_id", nullable = false)
    public Integer getAdditionaltextId() {
        return this.additionaltextId;
    }

    public void setAdditionaltextId(Integer additionaltextId) {
        this.additionaltextId = additionaltextId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdditionaltextMlcId)) {
            return false;
        }
        AdditionaltextMlcId other = (AdditionaltextMlcId) obj;
        // Equal only when both fields match; for example, (5, x) and (5, y) differ by language.
        // hashCode hashes the same two fields, so equal keys share a hash.
        return Objects.equals(this.additionaltextId, other.additionaltextId)
                && Objects.equals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(additionaltextId, language);
    }
}
