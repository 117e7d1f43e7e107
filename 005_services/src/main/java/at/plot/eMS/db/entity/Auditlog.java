/*
 * Maps one row of table auditlog, which records an action string together with its time, an info
 * text, user and project strings, and integer references to a project, a partner and a
 * workpackage. Unlike most entities here it has no associations. All references are bare values,
 * so reading a log row never loads other entities, and the mapping does not tie them to existing
 * rows.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code auditlog}.
 */
@Entity
@Table(name = "auditlog")
public class Auditlog implements Serializable {

    private static final long serialVersionUID = 23001817758062L;

    /**
     * Assigned by the database on insert through IDENTITY, so it is null before persisting.
     */
    private Integer id;
    private String action;
    private String info;
    private Integer partnerRef;
    private String project;
    private Integer projectRef;
    /**
     * Stored as a TIMESTAMP, with both the date and the time of day.
     */
    private Date time;
    private String user;
    private Integer workpackageRef;

    public Auditlog() {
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

    @Column(name = "action")
    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * TEXT is given as the column definition, so schema generation creates a text-typed column
     * instead of a sized string column.
     */
    @Column(name = "info", columnDefinition = "TEXT")
    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Column(name = "partner_ref")
    public Integer getPartnerRef() {
        return this.partnerRef;
    }

    public void setPartnerRef(Integer partnerRef) {
        this.partnerRef = partnerRef;
    }

    /**
     * A project string held independently of projectRef. Nothing in this mapping keeps the two
     * consistent.
     */
    @Column(name = "project")
    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    @Column(name = "project_ref")
    public Integer getProjectRef() {
        return this.projectRef;
    }

    public void setProjectRef(Integer projectRef) {
        this.projectRef = projectRef;
    }

    @Column(name = "time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    @Column(name = "user")
    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Column(name = "workpackage_ref")
    public Integer getWorkpackageRef() {
        return this.workpackageRef;
    }

    public void setWorkpackageRef(Integer workpackageRef) {
        this.workpackageRef = workpackageRef;
    }
}
