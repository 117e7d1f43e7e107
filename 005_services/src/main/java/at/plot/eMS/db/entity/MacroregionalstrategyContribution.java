/*
 * Maps one row that links a Project to a Macroregionalstrategy, with its language-dependent
 * descriptions held in MacroregionalstrategyContributionMlc. This entity owns both links as lazy
 * many-to-one joins, while the description set is the inverse side. A version column guards
 * against concurrent updates.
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
import javax.persistence.Version;

/**
 * Table {@code macroregionalstrategy_contribution}.
 */
@Entity
@Table(name = "macroregionalstrategy_contribution")
public class MacroregionalstrategyContribution implements Serializable {

    private static final long serialVersionUID = 33991932036486L;

    private Integer id;
    private Integer version;
    private Macroregionalstrategy macroregionalstrategy;
    private Set<MacroregionalstrategyContributionMlc> macroregionalstrategyContributionMlcs = new HashSet<MacroregionalstrategyContributionMlc>(0);
    private Project project;

    public MacroregionalstrategyContribution() {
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
     * Optimistic lock: the provider increments this value on each update and checks the old value
     * when writing. If two sessions both load version 5, the first commit writes 6 and the second
     * matches no row and fails. Leave the value to the provider rather than setting it by hand.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Owning side: setting this changes macroregionalstrategy_id on the next flush, and the target
     * is loaded only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "macroregionalstrategy_id")
    public Macroregionalstrategy getMacroregionalstrategy() {
        return this.macroregionalstrategy;
    }

    public void setMacroregionalstrategy(Macroregionalstrategy macroregionalstrategy) {
        this.macroregionalstrategy = macroregionalstrategy;
    }

    /**
     * Inverse side, so edits to this set write nothing; each description row links back through
     * its own key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "macroregionalstrategyContribution")
    public Set<MacroregionalstrategyContributionMlc> getMacroregionalstrategyContributionMlcs() {
        return this.macroregionalstrategyContributionMlcs;
    }

    public void setMacroregionalstrategyContributionMlcs(Set<MacroregionalstrategyContributionMlc> macroregionalstrategyContributionMlcs) {
        this.macroregionalstrategyContributionMlcs = macroregionalstrategyContributionMlcs;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
