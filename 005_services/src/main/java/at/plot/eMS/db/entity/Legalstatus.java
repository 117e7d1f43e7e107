/*
 * Maps one row of the legalstatus table, reading and writing it through the getters because the
 * JPA annotations sit on them. Each row carries three nullable flags and a text value. Its
 * language-dependent LegalstatusMlc rows are reached through an inverse, lazily loaded set.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code legalstatus}.
 */
@Entity
@Table(name = "legalstatus")
public class Legalstatus implements Serializable {

    private static final long serialVersionUID = 4590041109781L;

    private Integer id;
    /**
     * Boxed flags stay null when their column is null, so unboxing them without a check throws.
     */
    private Boolean isautomaticpublic;
    private Boolean isprivate;
    private Boolean ispublic;
    private String legalstatus;
    private Set<LegalstatusMlc> legalstatusMlcs = new HashSet<LegalstatusMlc>(0);

    public Legalstatus() {
    }

    /**
     * With IDENTITY the database assigns the id on insert, so a new instance has a null id until
     * it has been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "isautomaticpublic")
    public Boolean getIsautomaticpublic() {
        return this.isautomaticpublic;
    }

    public void setIsautomaticpublic(Boolean isautomaticpublic) {
        this.isautomaticpublic = isautomaticpublic;
    }

    @Column(name = "isprivate")
    public Boolean getIsprivate() {
        return this.isprivate;
    }

    public void setIsprivate(Boolean isprivate) {
        this.isprivate = isprivate;
    }

    @Column(name = "ispublic")
    public Boolean getIspublic() {
        return this.ispublic;
    }

    public void setIspublic(Boolean ispublic) {
        this.ispublic = ispublic;
    }

    @Column(name = "legalstatus")
    public String getLegalstatus() {
        return this.legalstatus;
    }

    public void setLegalstatus(String legalstatus) {
        this.legalstatus = legalstatus;
    }

    /**
     * This is the inverse side, so changing the set writes nothing: each LegalstatusMlc row owns
     * its legalstatus_id column through its key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "legalstatus")
    public Set<LegalstatusMlc> getLegalstatusMlcs() {
        return this.legalstatusMlcs;
    }

    public void setLegalstatusMlcs(Set<LegalstatusMlc> legalstatusMlcs) {
        this.legalstatusMlcs = legalstatusMlcs;
    }
}
