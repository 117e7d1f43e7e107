/*
 * Maps table tocode, which has a generated id, a long text column, and the inverse set of
 * ThemativeObjective rows whose tocode_id points at this row.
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
 * Table {@code tocode}.
 */
@Entity
@Table(name = "tocode")
public class Tocode implements Serializable {

    private static final long serialVersionUID = 14339868834828L;

    private Integer id;
    private String thematicObjective;
    private Set<ThemativeObjective> themativeObjectives = new HashSet<ThemativeObjective>(0);

    public Tocode() {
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
     * columnDefinition only affects generated DDL, which makes the column TEXT instead of the
     * default length-limited string type. It adds no length check in Java.
     */
    @Column(name = "thematic_objective", columnDefinition = "TEXT")
    public String getThematicObjective() {
        return this.thematicObjective;
    }

    public void setThematicObjective(String thematicObjective) {
        this.thematicObjective = thematicObjective;
    }

    /**
     * mappedBy names ThemativeObjective.tocode as the owner, so this set is filled from the
     * database and edits to it alone are not stored. It is loaded on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tocode")
    public Set<ThemativeObjective> getThemativeObjectives() {
        return this.themativeObjectives;
    }

    public void setThemativeObjectives(Set<ThemativeObjective> themativeObjectives) {
        this.themativeObjectives = themativeObjectives;
    }
}
