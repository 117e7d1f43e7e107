/*
 * Maps pc_status, a status entry with a default label and its per-language texts in PcStatusMlc.
 * The set is the inverse side: each link is stored through a PcStatusMlc row, whose composite key
 * also carries this status's id.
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
 * Table {@code pc_status}.
 */
@Entity
@Table(name = "pc_status")
public class PcStatus implements Serializable {

    private static final long serialVersionUID = 9460339699914L;

    private Integer id;
    private String label;
    /**
     * Empty by default so code looping over the language rows needs no null check. It is filled
     * lazily from pc_status_mlc on first access within a session.
     */
    private Set<PcStatusMlc> pcStatusMlcs = new HashSet<PcStatusMlc>(0);

    public PcStatus() {
    }

    /**
     * The generated id becomes the pcStatusId part of every PcStatusMlcId. Because it stays null
     * until insert, language rows can be keyed only after this row has been saved.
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "pcStatus")
    public Set<PcStatusMlc> getPcStatusMlcs() {
        return this.pcStatusMlcs;
    }

    public void setPcStatusMlcs(Set<PcStatusMlc> pcStatusMlcs) {
        this.pcStatusMlcs = pcStatusMlcs;
    }
}
