/*
 * Composite key value made of a language code and the workpackage id of an investment part,
 * allowing at most one text row per language for each part. Equals and hashCode cover both fields,
 * which lets Hibernate match instances to rows.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpInvestmentMlc}.
 */
@Embeddable
public class WpInvestmentMlcId implements Serializable {

    private static final long serialVersionUID = 7869088696985L;

    private String language;
    /**
     * This is a primitive, so unlike language this field can never be null.
     */
    private int wpInvestmentWorkpackageId;

    public WpInvestmentMlcId() {
    }

    /**
     * Takes the workpackage id first and the language second, which is the reverse of the field
     * order.
     */
    public WpInvestmentMlcId(int wpInvestmentWorkpackageId, String language) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "wp_investment_workpackage_id", nullable = false)
    public int getWpInvestmentWorkpackageId() {
        return this.wpInvestmentWorkpackageId;
    }

    public void setWpInvestmentWorkpackageId(int wpInvestmentWorkpackageId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
    }

    /**
     * Both fields must match. Two null languages count as equal, and the int is autoboxed and
     * compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WpInvestmentMlcId)) {
            return false;
        }
        WpInvestmentMlcId other = (WpInvestmentMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.wpInvestmentWorkpackageId, other.wpInvestmentWorkpackageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, wpInvestmentWorkpackageId);
    }
}
