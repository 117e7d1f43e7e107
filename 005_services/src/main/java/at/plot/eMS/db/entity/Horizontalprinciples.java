/*
 * Maps the horizontalprinciples table: a generated id, a nullable callspecific flag and the lazily
 * loaded per-language texts. The texts are owned by HorizontalprinciplesMlc, so they are added by
 * creating those rows with a matching key, not through this set.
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
 * Table {@code horizontalprinciples}.
 */
@Entity
@Table(name = "horizontalprinciples")
public class Horizontalprinciples implements Serializable {

    private static final long serialVersionUID = 13466509075224L;

    private Integer id;
    /**
     * A NULL column gives null here, so check for it before unboxing.
     */
    private Boolean callspecific;
    private Set<HorizontalprinciplesMlc> horizontalprinciplesMlcs = new HashSet<HorizontalprinciplesMlc>(0);

    public Horizontalprinciples() {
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

    @Column(name = "callspecific")
    public Boolean getCallspecific() {
        return this.callspecific;
    }

    public void setCallspecific(Boolean callspecific) {
        this.callspecific = callspecific;
    }

    /**
     * Inverse of the horizontalprinciples property in HorizontalprinciplesMlc. The set starts
     * empty on a new object and is filled from the database only on first access inside an open
     * persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "horizontalprinciples")
    public Set<HorizontalprinciplesMlc> getHorizontalprinciplesMlcs() {
        return this.horizontalprinciplesMlcs;
    }

    public void setHorizontalprinciplesMlcs(Set<HorizontalprinciplesMlc> horizontalprinciplesMlcs) {
        this.horizontalprinciplesMlcs = horizontalprinciplesMlcs;
    }
}
