/*
 * JPA entity for a recommendation row that carries a category, free text and a lazy link to its
 * Project through project_id. The mappings sit on the getters, and the id is generated by the
 * database on insert.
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
 * Table {@code recommendation}.
 */
@Entity
@Table(name = "recommendation")
public class Recommendation implements Serializable {

    private static final long serialVersionUID = 18910764669284L;

    private Integer id;
    private String category;
    private Project project;
    private String text;

    public Recommendation() {
    }

    /**
     * IDENTITY generation leaves the id null until the row is inserted.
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

    @Column(name = "category")
    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Nullable foreign key. The Project loads on first access, so reading it after the entity is
     * detached may fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * TEXT affects only generated DDL. It places no length limit on the Java side.
     */
    @Column(name = "text", columnDefinition = "TEXT")
    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
