/*
 * Maps phases, an entry with a description, the Message rows that refer to it, and its
 * per-language labels in PhasesMlc. Both sets are inverse sides, so each child's own phases
 * reference stores the link. The sets only mirror those links and are loaded lazily on first
 * access.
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
 * Table {@code phases}.
 */
@Entity
@Table(name = "phases")
public class Phases implements Serializable {

    private static final long serialVersionUID = 2211592622851L;

    private Integer id;
    private String description;
    /**
     * Both sets start empty, so a new Phases can be iterated before any children exist.
     */
    private Set<Message> messages = new HashSet<Message>(0);
    private Set<PhasesMlc> phasesMlcs = new HashSet<PhasesMlc>(0);

    public Phases() {
    }

    /**
     * The generated id is reused as phasesId in each PhasesMlcId, so language rows can be keyed
     * only after this row has been inserted.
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

    /**
     * description is a TEXT column that is kept separately from the per-language labels in
     * PhasesMlc.
     */
    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "phases")
    public Set<Message> getMessages() {
        return this.messages;
    }

    public void setMessages(Set<Message> messages) {
        this.messages = messages;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "phases")
    public Set<PhasesMlc> getPhasesMlcs() {
        return this.phasesMlcs;
    }

    public void setPhasesMlcs(Set<PhasesMlc> phasesMlcs) {
        this.phasesMlcs = phasesMlcs;
    }
}
