/*
 * Maps one decisionletters row: the HTML content of a letter for a project, with approved and sent
 * flags and a step text, under a generated id. Many letters may belong to one project through the
 * lazy many-to-one link.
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
 * Table {@code decisionletters}.
 */
@Entity
@Table(name = "decisionletters")
public class Decisionletters implements Serializable {

    private static final long serialVersionUID = 32330353218106L;

    private Integer id;
    /**
     * Approved and sent are boxed Booleans, so each may be null as well as true or false.
     */
    private Boolean approved;
    /**
     * Holds the whole HTML document as text, and the LONGTEXT column definition is passed verbatim
     * into generated DDL.
     */
    private String htmlcontent;
    private Project project;
    private Boolean sent;
    private String step;

    public Decisionletters() {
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

    @Column(name = "approved")
    public Boolean getApproved() {
        return this.approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    @Column(name = "htmlcontent", columnDefinition = "LONGTEXT")
    public String getHtmlcontent() {
        return this.htmlcontent;
    }

    public void setHtmlcontent(String htmlcontent) {
        this.htmlcontent = htmlcontent;
    }

    /**
     * This side owns project_id, so setting the project here writes the foreign key, and the
     * project itself is loaded only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "sent")
    public Boolean getSent() {
        return this.sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    @Column(name = "step")
    public String getStep() {
        return this.step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
