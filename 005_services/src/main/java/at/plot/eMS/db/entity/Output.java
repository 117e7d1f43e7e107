/*
 * Maps an output row that belongs to a Workpackage and acts as the parent of its indicator links
 * and per-language texts. Both collections are inverse sides mapped by the child's output field. A
 * link is stored only when the child's output is set; adding to these sets alone writes nothing.
 * No relation cascades, so each child is persisted on its own.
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
 * Table {@code output}.
 */
@Entity
@Table(name = "output")
public class Output implements Serializable {

    private static final long serialVersionUID = 27029530487774L;

    private Integer id;
    private Integer number;
    /**
     * Both sets start empty, so a newly built Output never returns a null collection. They fill
     * from the database on first access.
     */
    private Set<OutputHasOutputIndicator> outputHasOutputIndicators = new HashSet<OutputHasOutputIndicator>(0);
    private Set<OutputMlc> outputMlcs = new HashSet<OutputMlc>(0);
    private Workpackage workpackage;

    public Output() {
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

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "output")
    public Set<OutputHasOutputIndicator> getOutputHasOutputIndicators() {
        return this.outputHasOutputIndicators;
    }

    public void setOutputHasOutputIndicators(Set<OutputHasOutputIndicator> outputHasOutputIndicators) {
        this.outputHasOutputIndicators = outputHasOutputIndicators;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "output")
    public Set<OutputMlc> getOutputMlcs() {
        return this.outputMlcs;
    }

    public void setOutputMlcs(Set<OutputMlc> outputMlcs) {
        this.outputMlcs = outputMlcs;
    }

    /**
     * This is the owning side of the workpackage link. The workpackage_id column is written from
     * this field and may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id")
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
