/*
 * Entity for a validation setting made of a mandatory flag and an optional maximum length, tied to
 * a UI element and an application call. Its per-language error messages live in ValidationMlc
 * rows. Unlike the Mlc entities, both ManyToOne joins here are writable, so setting uiElement or
 * applicationcall is what stores the foreign key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code validation}.
 */
@Entity
@Table(name = "validation")
public class Validation implements Serializable {

    private static final long serialVersionUID = 11949684825452L;

    private Integer id;
    private Applicationcall applicationcall;
    /**
     * Boolean wrapper: null means the column is unset, which is distinct from false, so callers
     * that unbox it must handle null.
     */
    private Boolean mandatory;
    /**
     * Integer wrapper that is null when no maximum is stored, so a caller comparing a length
     * against it has to check for null first.
     */
    private Integer maxlength;
    private UiElement uiElement;
    private Set<ValidationMlc> validationMlcs = new HashSet<ValidationMlc>(0);

    public Validation() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Neither join declares nullable=false, so a validation may reference neither target, one of
     * them or both.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationcall_id")
    public Applicationcall getApplicationcall() {
        return this.applicationcall;
    }

    public void setApplicationcall(Applicationcall applicationcall) {
        this.applicationcall = applicationcall;
    }

    @Column(name = "mandatory")
    public Boolean getMandatory() {
        return this.mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Column(name = "maxlength")
    public Integer getMaxlength() {
        return this.maxlength;
    }

    public void setMaxlength(Integer maxlength) {
        this.maxlength = maxlength;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ui_element_id")
    public UiElement getUiElement() {
        return this.uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    /**
     * Inverse side owned by ValidationMlc.validation, so error messages are written through those
     * rows, not by adding to this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "validation")
    public Set<ValidationMlc> getValidationMlcs() {
        return this.validationMlcs;
    }

    public void setValidationMlcs(Set<ValidationMlc> validationMlcs) {
        this.validationMlcs = validationMlcs;
    }
}
