/*
 * Maps one partnerprogressreport_has_deliverable row, which links a Deliverable to a
 * Partnerprogressreport with a description and groups the PprDeliverableattachment rows for that
 * link. This class owns the deliverable_id and partnerprogressreport_id columns and is the inverse
 * side toward its attachments. It therefore sits in the middle of a report, link and attachment
 * chain that is walked lazily.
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
 * Link between {@link Partnerprogressreport} and {@link Deliverable}.
 */
@Entity
@Table(name = "partnerprogressreport_has_deliverable")
public class PartnerprogressreportHasDeliverable implements Serializable {

    private static final long serialVersionUID = 425898771107L;

    private Integer id;
    private Deliverable deliverable;
    private String description;
    private Partnerprogressreport partnerprogressreport;
    private Set<PprDeliverableattachment> pprDeliverableattachments = new HashSet<PprDeliverableattachment>(0);

    public PartnerprogressreportHasDeliverable() {
    }

    /**
     * The generated id is the only key, so the same deliverable can be linked to one report more
     * than once unless the schema forbids it.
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "deliverable_id")
    public Deliverable getDeliverable() {
        return this.deliverable;
    }

    public void setDeliverable(Deliverable deliverable) {
        this.deliverable = deliverable;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This is the owning side for the report link; the row is tied to a report only through this
     * property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    /**
     * Attachments own the foreign key through their partnerprogressreportHasDeliverable property.
     * The set starts empty, and changes made to it alone are not saved.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreportHasDeliverable")
    public Set<PprDeliverableattachment> getPprDeliverableattachments() {
        return this.pprDeliverableattachments;
    }

    public void setPprDeliverableattachments(Set<PprDeliverableattachment> pprDeliverableattachments) {
        this.pprDeliverableattachments = pprDeliverableattachments;
    }
}
