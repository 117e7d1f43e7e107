/*
 * Maps one deliverable row: a numbered deliverable of an activity with a delivery date and a
 * target value, whose titles and descriptions are stored per language in DeliverableMlc rows. The
 * activity is a lazy many-to-one owned here. The text rows are an inverse collection that only
 * reads what DeliverableMlc writes.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code deliverable}.
 */
@Entity
@Table(name = "deliverable")
public class Deliverable implements Serializable {

    private static final long serialVersionUID = 5298350933269L;

    private Integer id;
    private Activity activity;
    /**
     * The set starts empty, so a new instance never returns null from the getter unless
     * setDeliverableMlcs is passed null.
     */
    private Set<DeliverableMlc> deliverableMlcs = new HashSet<DeliverableMlc>(0);
    private Date deliverydate;
    private Integer number;
    private BigDecimal targetvalue;

    public Deliverable() {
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activity_id")
    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * mappedBy makes DeliverableMlc the owner, so adding to this set writes nothing; each
     * DeliverableMlc needs its own key and deliverable set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "deliverable")
    public Set<DeliverableMlc> getDeliverableMlcs() {
        return this.deliverableMlcs;
    }

    public void setDeliverableMlcs(Set<DeliverableMlc> deliverableMlcs) {
        this.deliverableMlcs = deliverableMlcs;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set on the Date is not
     * stored.
     */
    @Column(name = "deliverydate")
    @Temporal(TemporalType.DATE)
    public Date getDeliverydate() {
        return this.deliverydate;
    }

    public void setDeliverydate(Date deliverydate) {
        this.deliverydate = deliverydate;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Precision 15 with scale 2 allows up to 13 integer digits and 2 decimals.
     */
    @Column(name = "targetvalue", precision = 15, scale = 2)
    public BigDecimal getTargetvalue() {
        return this.targetvalue;
    }

    public void setTargetvalue(BigDecimal targetvalue) {
        this.targetvalue = targetvalue;
    }
}
