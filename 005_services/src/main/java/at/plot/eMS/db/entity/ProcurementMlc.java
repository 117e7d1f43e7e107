/*
 * Holds the language-dependent texts of one Procurement (comment, contract type, identifier name
 * and procedure text), one row per language. The row is identified by the composite
 * ProcurementMlcId, mapped to procurement_id and language, and the parent link reuses
 * procurement_id as a read-only join. Creating a row needs a key with an existing procurement id
 * and a language; the procurement reference is only for navigation.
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
 * Language-dependent texts of {@link Procurement}, one row per language.
 */
@Entity
@Table(name = "procurement_mlc")
public class ProcurementMlc implements Serializable {

    private static final long serialVersionUID = 33530339299418L;

    private ProcurementMlcId id;
    private String comment;
    private String contracttype;
    private String identifierName;
    private String procedureText;
    private Procurement procurement;

    public ProcurementMlc() {
    }

    /**
     * The override names "language" and "procurementId" must match the property names of
     * ProcurementMlcId for the embedded key to map.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "procurementId", column = @Column(name = "procurement_id", nullable = false)) })
    public ProcurementMlcId getId() {
        return this.id;
    }

    public void setId(ProcurementMlcId id) {
        this.id = id;
    }

    /**
     * Every text column in this entity is declared TEXT, so the contents are not limited to a
     * short varchar length.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Column(name = "contracttype", columnDefinition = "TEXT")
    public String getContracttype() {
        return this.contracttype;
    }

    public void setContracttype(String contracttype) {
        this.contracttype = contracttype;
    }

    @Column(name = "identifier_name", columnDefinition = "TEXT")
    public String getIdentifierName() {
        return this.identifierName;
    }

    public void setIdentifierName(String identifierName) {
        this.identifierName = identifierName;
    }

    @Column(name = "procedure_text", columnDefinition = "TEXT")
    public String getProcedureText() {
        return this.procedureText;
    }

    public void setProcedureText(String procedureText) {
        this.procedureText = procedureText;
    }

    /**
     * procurement_id is owned by the embedded id, so this join is read-only: pointing it at
     * another Procurement does not move the row, and only changing id.procurementId does.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "procurement_id", insertable = false, updatable = false)
    public Procurement getProcurement() {
        return this.procurement;
    }

    public void setProcurement(Procurement procurement) {
        this.procurement = procurement;
    }
}
