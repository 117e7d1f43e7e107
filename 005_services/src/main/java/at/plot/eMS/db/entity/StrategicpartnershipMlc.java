/*
 * Holds, for one project and one language, three long texts: strategicpartnership, association and
 * concept. The key is a generated id rather than the project and language pair, so nothing in this
 * mapping stops two rows for the same project and language.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts, one row per language.
 */
@Entity
@Table(name = "strategicpartnership_mlc")
public class StrategicpartnershipMlc implements Serializable {

    private static final long serialVersionUID = 14372509068123L;

    private Integer id;
    private String association;
    private String concept;
    private String language;
    private Project project;
    private String strategicpartnership;

    public StrategicpartnershipMlc() {
    }

    /**
     * Generated by the database on insert; null until the entity is persisted.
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
     * When JPA generates the schema, columnDefinition TEXT replaces the default length-255 string
     * column, so long texts fit; the same applies to concept and strategicpartnership.
     */
    @Column(name = "association", columnDefinition = "TEXT")
    public String getAssociation() {
        return this.association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    @Column(name = "concept", columnDefinition = "TEXT")
    public String getConcept() {
        return this.concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    /**
     * Plain string with no length, nullability or format check here; rows for one project are told
     * apart only by this value.
     */
    @Column(name = "language")
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Owning side of the link to Project through project_id; lazily loaded, so reading it needs an
     * open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "strategicpartnership", columnDefinition = "TEXT")
    public String getStrategicpartnership() {
        return this.strategicpartnership;
    }

    public void setStrategicpartnership(String strategicpartnership) {
        this.strategicpartnership = strategicpartnership;
    }
}
