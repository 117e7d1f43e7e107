/*
 * Maps one row of table applicationcall_mlc, which holds the description text of one
 * applicationcall in one language. The row is identified by an embedded key made of the
 * applicationcall id and the language. The same applicationcall_id column also backs a read-only,
 * lazy link to the owning Applicationcall, so the key decides which applicationcall the text
 * belongs to, not the link.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link Applicationcall}, one row per language.
 */
@Entity
@Table(name = "applicationcall_mlc")
public class ApplicationcallMlc implements Serializable {

    private static final long serialVersionUID = 24495768720720L;

    private ApplicationcallMlcId id;
    private Applicationcall applicationcall;
    private String description;

    public ApplicationcallMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // For this entity, these overrides take precedence over the @Column settings declared
            // on the getters of ApplicationcallMlcId.
            @AttributeOverride(name = "applicationcallId", column = @Column(name = "applicationcall_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public ApplicationcallMlcId getId() {
        return this.id;
    }

    public void setId(ApplicationcallMlcId id) {
        this.id = id;
    }

    /**
     * Insertable and updatable are false because applicationcall_id is already written through the
     * embedded key. Changing only this reference does not move the row to another applicationcall,
     * so the id must be set as well.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id", insertable = false, updatable = false)
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
