/*
 * Lookup of cofinancing sources, keyed by a caller-assigned string code, with a long description,
 * two yes/no flags and a sort position.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Table {@code cofinancingsource}.
 */
@Entity
@Table(name = "cofinancingsource")
public class Cofinancingsource implements Serializable {

    private static final long serialVersionUID = 28796670866944L;

    private String id;
    private String cofinancingsource;
    /**
     * Boxed Booleans map nullable columns, so each flag can be true, false or null. Callers that
     * unbox these values must handle null.
     */
    private Boolean isEquivalent;
    private Boolean isErdf;
    private Integer order;

    public Cofinancingsource() {
    }

    /**
     * There is no generator, so the string id must be set before persisting.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "cofinancingsource", columnDefinition = "TEXT")
    public String getCofinancingsource() {
        return this.cofinancingsource;
    }

    public void setCofinancingsource(String cofinancingsource) {
        this.cofinancingsource = cofinancingsource;
    }

    @Column(name = "is_equivalent")
    public Boolean getIsEquivalent() {
        return this.isEquivalent;
    }

    public void setIsEquivalent(Boolean isEquivalent) {
        this.isEquivalent = isEquivalent;
    }

    @Column(name = "is_erdf")
    public Boolean getIsErdf() {
        return this.isErdf;
    }

    public void setIsErdf(Boolean isErdf) {
        this.isErdf = isErdf;
    }

    /**
     * The backticks ask for the column name to be quoted in generated SQL, because ORDER is a
     * reserved SQL keyword and an unquoted column of that name would not parse.
     */
    @Column(name = "`order`")
    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
