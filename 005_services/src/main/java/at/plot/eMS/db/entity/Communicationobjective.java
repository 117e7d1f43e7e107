/*
 * Maps one communicationobjective row: a generated id, an optional number, lazy links to its type,
 * a projectspecific objective and a wp communication, plus the per-language description rows that
 * refer back to it. Each link owns its join column, so assigning the field and saving this entity
 * writes that foreign key. The description set is the inverse side and reflects
 * CommunicationobjectiveMlc rows. No column here is declared non-null except the id.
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
 * Table {@code communicationobjective}.
 */
@Entity
@Table(name = "communicationobjective")
public class Communicationobjective implements Serializable {

    private static final long serialVersionUID = 19664297359781L;

    private Integer id;
    /**
     * Initialised empty so a new instance can be iterated without a null check.
     */
    private Set<CommunicationobjectiveMlc> communicationobjectiveMlcs = new HashSet<CommunicationobjectiveMlc>(0);
    private Communicationobjectivetype communicationobjectivetype;
    /**
     * Nullable Integer: a row without a number reads back as null, not 0.
     */
    private Integer number;
    private ProjectspecificObjective projectspecificObjective;
    private WpCommunication wpCommunication;

    public Communicationobjective() {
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "communicationobjective")
    public Set<CommunicationobjectiveMlc> getCommunicationobjectiveMlcs() {
        return this.communicationobjectiveMlcs;
    }

    public void setCommunicationobjectiveMlcs(Set<CommunicationobjectiveMlc> communicationobjectiveMlcs) {
        this.communicationobjectiveMlcs = communicationobjectiveMlcs;
    }

    /**
     * Lazy: the getter may return an uninitialised proxy whose fields load on first access, which
     * needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communicationobjectivetype_id")
    public Communicationobjectivetype getCommunicationobjectivetype() {
        return this.communicationobjectivetype;
    }

    public void setCommunicationobjectivetype(Communicationobjectivetype communicationobjectivetype) {
        this.communicationobjectivetype = communicationobjectivetype;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * projectspecific_objective_id may be null, leaving this objective unattached to a
     * projectspecific objective.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectspecific_objective_id")
    public ProjectspecificObjective getProjectspecificObjective() {
        return this.projectspecificObjective;
    }

    public void setProjectspecificObjective(ProjectspecificObjective projectspecificObjective) {
        this.projectspecificObjective = projectspecificObjective;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wp_communication_id")
    public WpCommunication getWpCommunication() {
        return this.wpCommunication;
    }

    public void setWpCommunication(WpCommunication wpCommunication) {
        this.wpCommunication = wpCommunication;
    }
}
