/*
 * Maps one row of specobjachievement, which ties an Achievementlevel, a Progressreport and a
 * ProjectspecificObjective together by foreign keys and owns per-language text rows in
 * SpecobjachievementMlc. The three references own their columns and load lazily. The text rows are
 * reached only through the inverse collection, and each SpecobjachievementMlc's own key decides
 * what that collection holds.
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
 * Table {@code specobjachievement}.
 */
@Entity
@Table(name = "specobjachievement")
public class Specobjachievement implements Serializable {

    private static final long serialVersionUID = 30580129129585L;

    private Integer id;
    private Achievementlevel achievementlevel;
    private Progressreport progressreport;
    private ProjectspecificObjective projectspecificObjective;
    private Set<SpecobjachievementMlc> specobjachievementMlcs = new HashSet<SpecobjachievementMlc>(0);

    public Specobjachievement() {
    }

    /**
     * IDENTITY means the value comes from the database's auto-increment column, so a new instance
     * has a null id until it is persisted, and a SpecobjachievementMlcId for it can only be filled
     * in after that.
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
     * Lazy loading: the level may be a proxy that loads on first access, which needs an open
     * persistence context; the same applies to the progress report and the project-specific
     * objective below.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "achievementlevel_id")
    public Achievementlevel getAchievementlevel() {
        return this.achievementlevel;
    }

    public void setAchievementlevel(Achievementlevel achievementlevel) {
        this.achievementlevel = achievementlevel;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectspecific_objective_id")
    public ProjectspecificObjective getProjectspecificObjective() {
        return this.projectspecificObjective;
    }

    public void setProjectspecificObjective(ProjectspecificObjective projectspecificObjective) {
        this.projectspecificObjective = projectspecificObjective;
    }

    /**
     * Inverse side, mapped by SpecobjachievementMlc.specobjachievement, which is itself read-only
     * in its mapping; the link is stored through each text row's id, so changing only this set
     * writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "specobjachievement")
    public Set<SpecobjachievementMlc> getSpecobjachievementMlcs() {
        return this.specobjachievementMlcs;
    }

    public void setSpecobjachievementMlcs(Set<SpecobjachievementMlc> specobjachievementMlcs) {
        this.specobjachievementMlcs = specobjachievementMlcs;
    }
}
