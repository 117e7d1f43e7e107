/*
 * Maps one commobjachievement row: a database-generated id, lazy links to an achievementlevel, a
 * communicationobjective and a progressreport, and the per-language text rows that point back at
 * it. The three links own their join columns, so those columns are written from these fields,
 * while the text set is only the inverse view of CommobjachievementMlc.commobjachievement. Mapping
 * annotations sit on getters, so the provider accesses state through the getter and setter pairs.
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
 * Table {@code commobjachievement}.
 */
@Entity
@Table(name = "commobjachievement")
public class Commobjachievement implements Serializable {

    private static final long serialVersionUID = 17967008539463L;

    private Integer id;
    private Achievementlevel achievementlevel;
    /**
     * Starts as an empty set so a new instance never returns null here, though a setter call with
     * null replaces it.
     */
    private Set<CommobjachievementMlc> commobjachievementMlcs = new HashSet<CommobjachievementMlc>(0);
    private Communicationobjective communicationobjective;
    private Progressreport progressreport;

    public Commobjachievement() {
    }

    /**
     * The database assigns the id on insert, so it stays null on a new instance until it is
     * persisted.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "achievementlevel_id")
    public Achievementlevel getAchievementlevel() {
        return this.achievementlevel;
    }

    public void setAchievementlevel(Achievementlevel achievementlevel) {
        this.achievementlevel = achievementlevel;
    }

    /**
     * Adding to this set alone writes nothing: the foreign key comes from each
     * CommobjachievementMlc's embedded id, so text rows must be saved through that entity.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "commobjachievement")
    public Set<CommobjachievementMlc> getCommobjachievementMlcs() {
        return this.commobjachievementMlcs;
    }

    public void setCommobjachievementMlcs(Set<CommobjachievementMlc> commobjachievementMlcs) {
        this.commobjachievementMlcs = commobjachievementMlcs;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communicationobjective_id")
    public Communicationobjective getCommunicationobjective() {
        return this.communicationobjective;
    }

    public void setCommunicationobjective(Communicationobjective communicationobjective) {
        this.communicationobjective = communicationobjective;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }
}
