/*
 * Maps one partnerprogressreport_has_activity row, which attaches an Activity to a
 * Partnerprogressreport and adds a free-text comment. Both relations are owned here: their foreign
 * key columns are written from this object, and the report's set of these rows is only the inverse
 * view of them.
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
 * Link between {@link Partnerprogressreport} and {@link Activity}.
 */
@Entity
@Table(name = "partnerprogressreport_has_activity")
public class PartnerprogressreportHasActivity implements Serializable {

    private static final long serialVersionUID = 15360134620749L;

    private Integer id;
    private Activity activity;
    private String comment;
    private Partnerprogressreport partnerprogressreport;

    public PartnerprogressreportHasActivity() {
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
     * The only key is the generated id, so nothing in this mapping prevents two rows that link the
     * same activity to the same report.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activity_id")
    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Setting this property is what places the row under a report. Adding the row only to the
     * report's set would not store partnerprogressreport_id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }
}
