/*
 * Maps project_sphere rows, each tying one project to a nuts_id string, an outside flag and a
 * comment. The provider accesses them through the annotated getters.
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
 * Table {@code project_sphere}.
 */
@Entity
@Table(name = "project_sphere")
public class ProjectSphere implements Serializable {

    private static final long serialVersionUID = 15979797534823L;

    private Integer id;
    private String comment;
    private String nutsId;
    private Boolean outside;
    private Project project;

    public ProjectSphere() {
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
     * The TEXT column definition applies only when the schema is generated from these mappings; it
     * places no limit on the value in Java.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Mapped as a plain string column rather than an entity reference, so the value is read and
     * written as given, with no Nuts lookup.
     */
    @Column(name = "nuts_id")
    public String getNutsId() {
        return this.nutsId;
    }

    public void setNutsId(String nutsId) {
        this.nutsId = nutsId;
    }

    /**
     * A wrapper Boolean, so an unset column reads as null rather than false, and callers that
     * unbox it must handle that case.
     */
    @Column(name = "outside")
    public Boolean getOutside() {
        return this.outside;
    }

    public void setOutside(Boolean outside) {
        this.outside = outside;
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
