/*
 * Maps pinking, a record that points at another row through a plain integer refId together with a
 * type string. It also holds a description, the description of a previous pinking, and an
 * informationid text. Two events are tracked, a change and a depinking, each as a timestamp paired
 * with the User who performed it. The two users are stored in separate foreign key columns,
 * user_changed and user_depinked, and JPA reaches all columns through the annotated getters.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code pinking}.
 */
@Entity
@Table(name = "pinking")
public class Pinking implements Serializable {

    private static final long serialVersionUID = 7013269189759L;

    private Integer id;
    private Date dateChanged;
    private Date dateDepinked;
    private String description;
    private String descriptionPreviospinking;
    private String informationid;
    /**
     * refId is not mapped as an association, so this mapping creates no foreign key for it and the
     * referenced row has to be looked up separately.
     */
    private Integer refId;
    private String type;
    private User userByUserChanged;
    private User userByUserDepinked;

    public Pinking() {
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
     * TIMESTAMP keeps both the date and the time of day, unlike the DATE columns of the other
     * entities.
     */
    @Column(name = "date_changed")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateChanged() {
        return this.dateChanged;
    }

    public void setDateChanged(Date dateChanged) {
        this.dateChanged = dateChanged;
    }

    /**
     * dateDepinked and userByUserDepinked are set independently, and nothing in this class keeps
     * the two in step.
     */
    @Column(name = "date_depinked")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDateDepinked() {
        return this.dateDepinked;
    }

    public void setDateDepinked(Date dateDepinked) {
        this.dateDepinked = dateDepinked;
    }

    /**
     * LONGTEXT takes effect when the schema is generated and allows longer texts than the TEXT
     * columns; descriptionPreviospinking uses the same type.
     */
    @Column(name = "description", columnDefinition = "LONGTEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "description_previospinking", columnDefinition = "LONGTEXT")
    public String getDescriptionPreviospinking() {
        return this.descriptionPreviospinking;
    }

    public void setDescriptionPreviospinking(String descriptionPreviospinking) {
        this.descriptionPreviospinking = descriptionPreviospinking;
    }

    @Column(name = "informationid", columnDefinition = "TEXT")
    public String getInformationid() {
        return this.informationid;
    }

    public void setInformationid(String informationid) {
        this.informationid = informationid;
    }

    @Column(name = "ref_id")
    public Integer getRefId() {
        return this.refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    @Column(name = "type")
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The two many-to-one links to User use different join columns, so the same User may fill both
     * roles, and each is loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_changed")
    public User getUserByUserChanged() {
        return this.userByUserChanged;
    }

    public void setUserByUserChanged(User userByUserChanged) {
        this.userByUserChanged = userByUserChanged;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_depinked")
    public User getUserByUserDepinked() {
        return this.userByUserDepinked;
    }

    public void setUserByUserDepinked(User userByUserDepinked) {
        this.userByUserDepinked = userByUserDepinked;
    }
}
