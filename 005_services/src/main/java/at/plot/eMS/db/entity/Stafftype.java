/*
 * Maps the stafftype table: a generated id, a free-text description and the per-language labels
 * held in StafftypeMlc rows, which point back to it by their keys.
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
 * Table {@code stafftype}.
 */
@Entity
@Table(name = "stafftype")
public class Stafftype implements Serializable {

    private static final long serialVersionUID = 27273592935360L;

    private Integer id;
    private String description;
    /**
     * Inverse side, mapped by StafftypeMlc.stafftype, whose column is written only through
     * StafftypeMlcId; adding a label to this set alone persists nothing, and the empty initial set
     * means a new instance never returns null.
     */
    private Set<StafftypeMlc> stafftypeMlcs = new HashSet<StafftypeMlc>(0);

    public Stafftype() {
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
     * The TEXT name goes verbatim into generated DDL, so the column type depends on the database
     * accepting it.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "stafftype")
    public Set<StafftypeMlc> getStafftypeMlcs() {
        return this.stafftypeMlcs;
    }

    public void setStafftypeMlcs(Set<StafftypeMlc> stafftypeMlcs) {
        this.stafftypeMlcs = stafftypeMlcs;
    }
}
